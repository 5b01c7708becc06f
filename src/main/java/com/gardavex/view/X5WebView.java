/*
 * Sets up a configured SDK WebView that passes page-load and browser-chrome events to one optional
 * WebViewListener and runs a message bridge between Java and page JavaScript. The page signals the
 * bridge by navigating to wvjbscheme URLs, which shouldOverrideUrlLoading catches. A loaded signal
 * injects the bridge script from assets and flushes messages queued before it. A queue signal
 * pulls the page's pending messages and routes each one to a handler registered by name or to a
 * matching entry in the response-callback map. Outgoing messages become escaped JSON inside a
 * script call, and script results return through evaluateJavascript, or on pre-KitKat devices
 * through the ScriptCallbacks object exposed to JavaScript.
 */
package com.gardavex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.gardavex.MainApplication;
import com.gardavex.util.AppUrlBuilder;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import jsbridge.BridgeMessage;
import jsbridge.MessageHandler;
import jsbridge.ResponseCallback;
import jsbridge.ScriptCallbacks;
import jsbridge.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class X5WebView extends WebView implements JsBridgeView {


    /**
     * Package-visible receiver for loading-indicator visibility; while it is null,
     * setLoadingVisible does nothing.
     */
    LoadingVisibilityCallback loadingCallback;
    /**
     * Optional receiver of scroll deltas from onScrollChanged; null turns reporting off.
     */
    private OnScrollChangedListener scrollCallback;

    /**
     * Only passes the flag to the registered callback; the view itself shows or hides nothing.
     */
    public void setLoadingVisible(boolean isShow) {
        if (loadingCallback != null) {
            loadingCallback.onVisibilityChanged(isShow);
        }
    }

    public void setLoadingVisibleCallback(LoadingVisibilityCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
    }


    /**
     * JsBridgeView entry point that delegates to putMessageHandler, which applies the name and
     * null filtering.
     */
    @Override
    public void registerHandler(String handlerName, MessageHandler messageHandler) {
        putMessageHandler(handlerName, messageHandler);
    }

    /**
     * Returns this same instance, typed as the bridge interface.
     */
    public JsBridgeView getWebView() {
        return this;
    }

    /**
     * Told through setLoadingVisible when a loading indicator should be shown or hidden.
     */
    public interface LoadingVisibilityCallback {
        void onVisibilityChanged(boolean isShow);
    }

    /**
     * Single optional listener shared by both inner clients; when it is null, each client falls
     * back to superclass behaviour or a fixed return value.
     */
    private WebViewListener webViewListener;

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }


    /**
     * Each constructor calls initWebView after super, so settings, clients and the JavaScript
     * interface are in place before any page loads.
     */
    public X5WebView(Context context) {
        super(context);
        this.initWebView(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initWebView(context);
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initWebView(context);
    }


    /**
     * Applies all settings, installs both inner clients and exposes scriptCallbacks to JavaScript.
     * Any exception is printed and swallowed, so a failure part way through leaves the later steps
     * unapplied.
     */
    @SuppressLint(value = {"SetJavaScriptEnabled"})
    private void initWebView(Context context) {
        try {
            this.setVerticalScrollBarEnabled(false);//不要纵向滚动条
            this.setHorizontalScrollBarEnabled(false);//不要横向滚动条
            this.getSettings().setJavaScriptEnabled(true);
            this.getSettings().setDomStorageEnabled(true);
            this.getSettings().setAllowContentAccess(true);
            this.getSettings().setAppCacheEnabled(true);
            this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // The app cache lives in the app's private cache directory, built from the package
            // name; the size limit below is 1024 × 1024 × 10 = 10,485,760 bytes.
            this.getSettings().setAppCachePath("/data/data/" + context.getPackageName() + "/cache");
            this.getSettings().setAppCacheMaxSize(1024 * 1024 * 10);//设置缓冲大小，10M

            // getDir creates or returns a private directory, whose path becomes the web database
            // location.
            String databasePath = context.getDir("databases", Context.MODE_PRIVATE).getPath();
            this.getSettings().setDatabasePath(databasePath);
            this.getSettings().setDatabaseEnabled(true);

            getSettings().setPluginState(WebSettings.PluginState.ON);//flash
            getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            getSettings().setUseWideViewPort(true);
            getSettings().setLoadWithOverviewMode(true);
            // Zoom and built-in zoom controls are switched on only when an application config
            // exists and asks for zoom; otherwise the SDK defaults stay.
            if (MainApplication.getConfig() != null && MainApplication.getConfig().getSupportZoom()) {
                //设置是否支持缩放，默认是false
                getSettings().setSupportZoom(true);
                //设置是否使用内置的缩放机制，默认是false
                getSettings().setBuiltInZoomControls(true);
            }
            //设置网页文字大小
            getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            //设置在缩放控制中是否显示缩放按钮，默认为true
            getSettings().setDisplayZoomControls(false);
            //支持插件
            getSettings().setPluginState(WebSettings.PluginState.ON);
            //设置页面和渲染优先级优先
            getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


            // On Lollipop and later, file URLs may not reach other file or universal origins, and
            // this view accepts third-party cookies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getSettings().setAllowContentAccess(true);
                getSettings().setAllowUniversalAccessFromFileURLs(false);
                getSettings().setAllowFileAccessFromFileURLs(false);
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            }
            // Remote debugging of page contents follows the app's debuggable flag, so it is on
            // only in debuggable builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }

            // The stock user agent is passed to AppUrlBuilder.buildUserAgent, and its result
            // becomes the user agent for every request from this view.
            if (getSettings() != null)
                getSettings().setUserAgentString(AppUrlBuilder.buildUserAgent(getSettings().getUserAgentString()));
            // Both clients read webViewListener when each callback fires, so a listener set after
            // construction still takes effect.
            this.setWebViewClient(new X5WebViewClient());
            this.setWebChromeClient(new X5ChromeClient());

            this.getSettings().setAllowFileAccess(true);
            getSettings().setPluginState(WebSettings.PluginState.ON);
            // Together with automatic window opening, this routes page requests for new windows to
            // onCreateWindow in X5ChromeClient.
            getSettings().setSupportMultipleWindows(true);//设置允许JS弹窗
            getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            getSettings().setDatabaseEnabled(true);
            //启用地理定位
            this.getSettings().setGeolocationEnabled(true);
            //设置定位的数据库路径
            this.getSettings().setGeolocationDatabasePath(MainApplication.cachePath);
            // Exposes scriptCallbacks under the name that the pre-KitKat path in
            // evaluateWithCallback calls to return script results through onResultForScript.
            addJavascriptInterface(scriptCallbacks, "WebViewJavascriptBridgeInterface");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedListener callback) {
        this.scrollCallback = callback;
    }

    /**
     * Reports deltas, not positions: moving from t=100 to t=160 with l unchanged gives
     * onScrolled(0, 60), and scrolling back up gives negative values.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollCallback != null) {
            scrollCallback.onScrolled(l - oldl, t - oldt);
        }
    }

    public OnScrollChangedListener getOnScrollChangedCallback() {
        return this.scrollCallback;
    }

    /**
     * Page-load client whose hooks forward to webViewListener and also catch the bridge's
     * wvjbscheme signals.
     */
    class X5WebViewClient extends WebViewClient {

        /**
         * The listener gets the first try at a URL-only request; a null answer falls through to
         * default loading.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            WebResourceResponse webResourceResponse;
            if (webViewListener != null) {
                webResourceResponse = webViewListener.onInterceptUrlRequest(view, url);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Unlike the URL overload, a set listener's result is returned as is, even null; the
         * superclass runs only when no listener is set.
         */
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (webViewListener != null) {
                return webViewListener.onInterceptRequest(view, request);
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Network images are blocked while the page loads, but only when a listener is set;
         * onPageFinished lifts the block under the same condition.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (webViewListener != null) {
                getSettings().setBlockNetworkImage(true);
                webViewListener.onPageStarted(view, url, favicon);
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * The superclass runs first here, then images are unblocked and the listener is told.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webViewListener != null) {
                getSettings().setBlockNetworkImage(false);
                webViewListener.onPageFinished(view, url);
            }
        }

        /**
         * The listener hears this error callback before the superclass handles it.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webViewListener != null) {
                webViewListener.onReceivedError(view, errorCode, description, failingUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * A wvjbscheme URL containing __BRIDGE_LOADED__ injects the bridge script, and one
         * containing __WVJB_QUEUE_MESSAGE__ fetches the page's queue; both return true so no
         * navigation happens. indexOf > 0 needs the marker after index 0, which holds because the
         * URL begins with the scheme. Other URLs go to the listener, or to the superclass when
         * none is set.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("wvjbscheme")) {
                if (url.indexOf("__BRIDGE_LOADED__") > 0) {
                    injectBridgeScript();
                    return true;
                }
                if (url.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
                    fetchQueue();
                    return true;
                }
                if (webViewListener != null) {
                    return webViewListener.shouldOverrideUrlLoading(view, url);
                }
            } else if (webViewListener != null) {
                return webViewListener.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Any certificate error cancels the load at once; the listener is not consulted.
         */
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            if (handler != null) {
                handler.cancel();     // 证书有误时停止加载
            }
        }

    }

    /**
     * Receives page and chrome events from both inner clients; its boolean results are returned to
     * the SDK as the clients' own results.
     */
    public interface WebViewListener {
        void onProgressChanged(WebView view, int newProgress);

        /**
         * Reached from the older openFileChooser hook, which has no return value.
         */
        void onOpenFileChooser(ValueCallback uploadMsg, String acceptType, String capture);

        boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void onReceivedTitle(WebView view, String title);

        boolean onConsoleMessage(ConsoleMessage consoleMessage);

        boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);

        boolean onJsAlert(WebView view, String url, String message, JsResult result);

        boolean onJsConfirm(WebView view, String url, String message, JsResult result);

        boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);

        boolean onJsTimeout();

        void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        /**
         * Request-object interception; a null result is handed back to the SDK unchanged.
         */
        WebResourceResponse onInterceptRequest(WebView view, WebResourceRequest request);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        /**
         * URL-only interception; returning null means the default loading is used.
         */
        WebResourceResponse onInterceptUrlRequest(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onPageFinished(WebView view, String url);
    }

    /**
     * Browser-chrome client that passes file choosers, progress, titles, dialogs, custom views and
     * windows to webViewListener.
     */
    class X5ChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
            if (webViewListener != null) {
                webViewListener.onOpenFileChooser(uploadMsg, acceptType, capture);
            }
        }

        /**
         * With no listener this returns false, telling the SDK that filePathCallback will not be
         * invoked.
         */
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (webViewListener != null) {
                return webViewListener.onShowFileChooser(view, filePathCallback, fileChooserParams);
            }
            return false;
        }

        /**
         * Logs every progress value at error level under the tag rkk before forwarding it.
         */
        public void onProgressChanged(WebView view, int newProgress) {
            Log.e("rkk", "onProgressChanged: " + newProgress);
            super.onProgressChanged(view, newProgress);
            if (webViewListener != null) {
                webViewListener.onProgressChanged(view, newProgress);
            }
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webViewListener != null) {
                webViewListener.onReceivedTitle(view, title);
            }
        }

        /**
         * This and the following dialog, timeout, before-unload and console hooks return the
         * listener's result when one is set, and the superclass default otherwise.
         */
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (webViewListener != null) {
                return webViewListener.onJsPrompt(view, url, message, defaultValue, result);
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (webViewListener != null) {
                return webViewListener.onJsAlert(view, url, message, result);
            }
            return super.onJsAlert(view, url, message, result);
        }

        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (webViewListener != null) {
                return webViewListener.onJsConfirm(view, url, message, result);
            }
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsTimeout() {
            if (webViewListener != null) {
                return webViewListener.onJsTimeout();
            }
            return super.onJsTimeout();
        }

        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            if (webViewListener != null) {
                return webViewListener.onJsBeforeUnload(view, url, message, result);
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }

        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (webViewListener != null) {
                return webViewListener.onConsoleMessage(consoleMessage);
            }
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * For both showing and hiding custom views, the superclass runs before the listener.
         */
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (webViewListener != null) {
                webViewListener.onShowCustomView(view, callback);
            }
        }

        public void onHideCustomView() {
            super.onHideCustomView();
            if (webViewListener != null) {
                webViewListener.onHideCustomView();
            }
        }

        /**
         * With no listener, the request is reported as handled with true, and resultMsg is left
         * unused.
         */
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            if (webViewListener != null) {
                return webViewListener.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
            return true;
        }

        // 关闭窗口
        @Override
        public void onCloseWindow(WebView webView) {
            // Only defers to the superclass; WebViewListener has no close-window hook.
            super.onCloseWindow(webView);
        }

        // 定位的回调
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Every origin is granted geolocation at once, with retain set to false, before the
            // superclass hook runs.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }

    /**
     * Bridge script text, read from assets while it is still empty and reused on later injections.
     */
    private String bridgeScript;

    /**
     * Outgoing messages held until the bridge script is injected; injectBridgeScript nulls the
     * list, which switches enqueueMessage to sending at once.
     */
    private ArrayList<BridgeMessage> pendingMessages = new ArrayList<>();
    /**
     * Callbacks waiting for a JavaScript reply, keyed by id; handleQueue removes each one when its
     * responseId arrives, so each fires at most once.
     */
    private Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * Handlers for messages started by the page, keyed by handlerName.
     */
    private Map<String, MessageHandler> messageHandlers = new HashMap<>();
    /**
     * Holds result callbacks for the pre-KitKat script path, keyed by decimal counter values.
     */
    private ScriptCallbacks scriptCallbacks = new ScriptCallbacks();
    /**
     * Pre-incremented before use, so the first id handed out is 1.
     */
    private long callbackCounter = 0;

    /**
     * Empty names and null handlers are dropped silently; a second registration under the same
     * name replaces the first.
     */
    public void putMessageHandler(String handlerName, MessageHandler messageHandler) {
        if (!TextUtils.isEmpty(handlerName) && messageHandler != null)
            messageHandlers.put(handlerName, messageHandler);
    }

    /**
     * Before injection, messages wait in pendingMessages; afterwards they go out straight away.
     * Replies made before the bridge loads are therefore delivered in order once it is injected.
     */
    private void enqueueMessage(BridgeMessage bridgeMessage) {
        if (pendingMessages != null) {
            pendingMessages.add(bridgeMessage);

        } else {
            dispatchMessage(bridgeMessage);
        }
    }

    /**
     * The JSON becomes a single-quoted string argument to _handleMessageFromJava, so it is escaped
     * first: {"data":"it's"} becomes {\"data\":\"it\'s\"}, which JavaScript reads back as the
     * original text.
     */
    public void dispatchMessage(BridgeMessage bridgeMessage) {
        String jsCall = "WebViewJavascriptBridge._handleMessageFromJava('" + escapeJs(messageToJson(bridgeMessage).toString()) + "');";

        runScript(jsCall);

    }

    /**
     * Backslashes are doubled first so that the backslashes added by the later replacements are
     * not doubled again.
     */
    private String escapeJs(String string) {
        return string
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\'", "\\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\f", "\\f");

    }

    /**
     * Only non-null fields become keys, so a reply carries just responseId and responseData; a put
     * error is printed and the partial object is still returned.
     */
    private JSONObject messageToJson(BridgeMessage bridgeMessage) {

        JSONObject jsonObject = new JSONObject();


        try {
            if (bridgeMessage.callbackId != null) {
                jsonObject.put("callbackId", bridgeMessage.callbackId);
            }

            if (bridgeMessage.data != null) {
                jsonObject.put("data", bridgeMessage.data);
            }

            if (bridgeMessage.handlerName != null) {
                jsonObject.put("handlerName", bridgeMessage.handlerName);
            }

            if (bridgeMessage.responseId != null) {
                jsonObject.put("responseId", bridgeMessage.responseId);
            }

            if (bridgeMessage.responseData != null) {
                jsonObject.put("responseData", bridgeMessage.responseData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;

    }

    /**
     * Asks the page for its queued messages as a JSON array string; null or empty results are
     * ignored.
     */
    public void fetchQueue() {
        evaluateWithCallback("WebViewJavascriptBridge._fetchQueue()", new StringCallback() {
            @Override
            public void onResult(String queueString) {
                if (!TextUtils.isEmpty(queueString))
                    handleQueue(queueString);
            }
        });
    }

    /**
     * Each entry is either a reply, matched by responseId to a waiting callback, or a request
     * routed by handlerName. A JSON error stops the loop at that entry, while the entries before
     * it stay handled.
     */
    private void handleQueue(String queueString) {

        if (TextUtils.isEmpty(queueString))
            return;

        try {
            JSONArray bridgeMessages = new JSONArray(queueString);

            for (int i = 0; i < bridgeMessages.length(); ++i) {
                JSONObject jsonMessage = bridgeMessages.getJSONObject(i);

                BridgeMessage bridgeMessage = jsonToMessage(jsonMessage);

                // Replies with no waiting callback are dropped without notice.
                if (bridgeMessage.responseId != null) {
                    ResponseCallback responseCallback = responseCallbacks.remove(bridgeMessage.responseId);

                    if (responseCallback != null) {
                        responseCallback.onResponse(bridgeMessage.responseData);
                    }
                } else {
                    ResponseCallback responseCallback = null;

                    // A request with a callbackId gets a callback that sends the handler's data
                    // back as a reply; for callbackId 7 that reply is {responseId: 7,
                    // responseData: data}, routed through enqueueMessage.
                    if (bridgeMessage.callbackId != null) {
                        final String callbackId = bridgeMessage.callbackId;
                        responseCallback = new ResponseCallback() {
                            @Override
                            public void onResponse(Object data) {
                                BridgeMessage bridgeMessage = new BridgeMessage();
                                bridgeMessage.responseId = callbackId;
                                bridgeMessage.responseData = data;
                                enqueueMessage(bridgeMessage);
                            }
                        };
                    }

                    // Unregistered names are logged and skipped, so the page gets no reply for
                    // that message's callbackId.
                    MessageHandler messageHandler = messageHandlers.get(bridgeMessage.handlerName);
                    if (messageHandler != null) {
                        messageHandler.handle(bridgeMessage.data, responseCallback);
                    } else {
                        Log.e("WebViewJavascriptBridge", "No handler for message from JS:" + bridgeMessage.handlerName);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only the keys that are present; ids and the handler name are read as strings, while
     * data and responseData keep whatever JSON value they hold.
     */
    private BridgeMessage jsonToMessage(JSONObject jsonObject) {

        BridgeMessage bridgeMessage = new BridgeMessage();

        try {
            if (jsonObject.has("callbackId")) {
                bridgeMessage.callbackId = jsonObject.getString("callbackId");
            }

            if (jsonObject.has("data")) {
                bridgeMessage.data = jsonObject.get("data");
            }

            if (jsonObject.has("handlerName")) {
                bridgeMessage.handlerName = jsonObject.getString("handlerName");
            }

            if (jsonObject.has("responseId")) {
                bridgeMessage.responseId = jsonObject.getString("responseId");
            }

            if (jsonObject.has("responseData")) {
                bridgeMessage.responseData = jsonObject.get("responseData");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bridgeMessage;
    }


    /**
     * Runs the script, then dispatches every queued message in order and nulls the queue. Later
     * calls run the script again but find no queue, and a failed asset read still lets the queue
     * flush.
     */
    public void injectBridgeScript() {
        try {
            if(TextUtils.isEmpty(bridgeScript)){
                bridgeScript = readStream(getResources().getAssets().open("WebViewJavascriptBridge.js"));
            }
            runScript(bridgeScript);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (pendingMessages != null) {
            for (BridgeMessage bridgeMessage : pendingMessages) {
                dispatchMessage(bridgeMessage);
            }

            pendingMessages = null;
        }

    }

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole stream as
     * one token; an empty stream gives an empty string.
     */
    private String readStream(InputStream inputStream) {

        String script = "";

        try {
            Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            script = scanner.hasNext() ? scanner.next() : "";
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return script;
    }

    /**
     * Evaluation with no result callback; any value the script produces is discarded.
     */
    private void runScript(String script) {
        evaluateWithCallback(script, null);
    }

    /**
     * From KitKat on, this uses evaluateJavascript; earlier versions load javascript: URLs posted
     * to the view.
     */
    private void evaluateWithCallback(final String script, final StringCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(script, new ValueCallback<String>() {
                public void onReceiveValue(String value) {
                    this.handleResult(value);
                }

                public void handleResult(String value) {
                    if (callback != null) {
                        // A JavaScript string hi comes back JSON-encoded as "hi" with quotes and
                        // is decoded to hi; numbers, objects and the literal null arrive unquoted
                        // and pass through as given.
                        String result = value;
                        // 返回的字符串是JSON编码的：解开两端的引号和转义符
                        if (value != null && value.startsWith("\"") && value.endsWith("\"")) {
                            try {
                                result = (String) new JSONTokener(value).nextValue();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        callback.onResult(result);
                    }

                }
            });
        } else if (callback != null) {

            // Registers the callback under the next id, for example 1 on the first call, and puts
            // the script in as the second argument of onResultForScript, so the script's value is
            // what reaches the callback.
            final long callbackId = ++callbackCounter;
            scriptCallbacks.addCallback("" + callbackId, callback);

            // Posting moves loadUrl onto the view's UI thread, where it runs after this method has
            // returned.
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:window.WebViewJavascriptBridgeInterface.onResultForScript(" + callbackId + "," + script + ")");
                }
            });

        } else {

            // Without a callback, the script simply runs as a javascript: URL and its value is
            // dropped.
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:" + script);
                }
            });
        }
    }
}
