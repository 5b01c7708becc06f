package com.gardavex.js.model;

import com.gardavex.js.JsBridgeContext;

import jsbridge.ResponseCallback;

/**
 * A page call whose action this app does not carry out: it does nothing and sends no reply.
 */
public class JSUnsupportedModel extends BaseJSModel {

    @Override
    public void execute(JsBridgeContext bridgeContext, BaseJSModel model, ResponseCallback jsCallback) {
    }
}
