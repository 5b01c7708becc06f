package com.hujiang.restvolley.webapi;

import android.content.Context;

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
            com.hujiang.restvolley.h.a(new com.hujiang.restvolley.g(url) {
                private int status;
                private T data;
                private final Map<String, String> headers = new HashMap<String, String>();
                private long time;
                private String message;

                @Override
                protected Object b(Object url) {
                    long start = System.currentTimeMillis();
                    String body = null;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL((String) url).openConnection();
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
                    data = com.hujiang.restvolley.a_2.a(body, clazz);
                    time = System.currentTimeMillis() - start;
                    return data;
                }

                @Override
                protected void a(Object result) {
                    if (status >= 200 && status < 300) {
                        callback.b(status, data, headers, false, time, message);
                    } else {
                        callback.a(status, data, headers, status == 304, time, message);
                    }
                }
            });
        }
    }
}
