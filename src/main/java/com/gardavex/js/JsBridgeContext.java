/*
 * Holds the Android Context and the JsBridgeView that bridge handlers work with, and forwards
 * handler registration to that view, so one object gives handlers all they need.
 */
package com.gardavex.js;

import android.content.Context;

import com.gardavex.view.JsBridgeView;

import jsbridge.MessageHandler;

public class JsBridgeContext {

    JsBridgeView view;
    Context context;

    public JsBridgeContext(Context context, JsBridgeView view) {
        this.view = view;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public JsBridgeView getView() {
        return view;
    }

    public void registerHandler(String handlerName, MessageHandler handler) {
        view.registerHandler(handlerName, handler);
    }
}
