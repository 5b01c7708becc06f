package jsbridge;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Script results the page reports through window.WebViewJavascriptBridgeInterface, each handed to
 * the callback saved under its id, once.
 */
public class ScriptCallbacks {

    private final Map<String, StringCallback> callbacks = new HashMap<>();

    public synchronized void addCallback(String id, StringCallback callback) {
        callbacks.put(id, callback);
    }

    @JavascriptInterface
    public void onResultForScript(String id, String result) {
        StringCallback callback;
        synchronized (this) {
            callback = callbacks.remove(id);
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
