package com.hujiang.restvolley.webapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for restvolley's web API requests (restvolley is not served).
 */
public class a {

    /**
     * A GET request: the answer is read off the main thread, parsed with Gson into the type asked
     * for, and handed to the callback on the main thread.
     */
    public static class a_2 {

        private String url;

        public a_2(Context context) {
        }

        public a_2 a(String url) {
            this.url = url;
            return this;
        }

        public <T> void a(final Class<T> clazz, final com.hujiang.restvolley.webapi.a_2<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    int status = 0;
                    String body = null;
                    String message;
                    Map<String, String> headers = new HashMap<String, String>();
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        status = connection.getResponseCode();
                        message = connection.getResponseMessage();
                        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                            if (header.getKey() != null && !header.getValue().isEmpty()) {
                                headers.put(header.getKey(), header.getValue().get(0));
                            }
                        }
                        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                        if (in != null) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                            in.close();
                            body = out.toString("UTF-8");
                        }
                        connection.disconnect();
                    } catch (Exception e) {
                        message = String.valueOf(e);
                    }
                    final int code = status;
                    final T data = com.hujiang.restvolley.a_2.a(body, clazz);
                    final Map<String, String> answerHeaders = headers;
                    final long time = System.currentTimeMillis() - start;
                    final String answerMessage = message;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code >= 200 && code < 300) {
                                callback.b(code, data, answerHeaders, false, time, answerMessage);
                            } else {
                                callback.a(code, data, answerHeaders, code == 304, time, answerMessage);
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
