package com.gardavex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavex.activity.ConfigHolder;
import com.gardavex.model.AppConfig;
import com.gardavex.view.X5WebView;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The start command (mvn -B test -Dtest=AppStart): does the host's part, starting the launcher
 * activity that the manifest names, and prints what the screen holds. The tests start the app
 * through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Waits for the app's config load to reach the main thread, then starts the launcher activity.
     */
    public static Activity launch() throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConfigHolder.getInstance().getConfig() != null;
            }
        });
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, for work that a background thread posts.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    public static X5WebView webView(Activity activity) {
        return (X5WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static ShadowWebView shadowWeb(Activity activity) {
        return Shadows.shadowOf((android.webkit.WebView) webView(activity).getView());
    }

    /**
     * Sends what the page's hidden iframe sends, through the web view's client.
     */
    public static void signal(Activity activity, String url) {
        android.webkit.WebView view = (android.webkit.WebView) webView(activity).getView();
        Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /**
     * Makes page calls: the queue signal, then the page's answer to _fetchQueue().
     */
    public static void call(Activity activity, String queueJson) {
        signal(activity, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        assertEquals("WebViewJavascriptBridge._fetchQueue()", shadowWeb(activity).getLastEvaluatedJavascript());
        shadowWeb(activity).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(queueJson));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Puts a config in MainApplication's place; null lets getConfig load the shipped one again.
     */
    public static void useConfig(String json) throws Exception {
        Field field = MainApplication.class.getDeclaredField("config");
        field.setAccessible(true);
        field.set(null, json == null ? null : new Gson().fromJson(json, AppConfig.class));
    }

    /**
     * A server on this machine's loopback that answers every request with the code and body.
     */
    public static HttpServer serve(final int code, final byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /**
     * A QR code of the text, drawn black on white.
     */
    public static Bitmap qrBitmap(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * The texts a dialog shows, in view order.
     */
    public static String dialogText(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        X5WebView web = webView(activity);
        System.out.println("title:      " + activity.getTitle());
        System.out.println("url:        " + shadowWeb(activity).getLastLoadedUrl());
        System.out.println("user agent: " + web.getSettings().getUserAgentString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:     " + dialogText(dialog));
        }
    }
}
