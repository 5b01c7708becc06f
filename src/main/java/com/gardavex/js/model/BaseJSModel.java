package com.gardavex.js.model;

import com.gardavex.js.JsBridgeContext;

import jsbridge.ResponseCallback;

/**
 * The data of one page call, parsed from its JSON, and what the call does.
 */
public abstract class BaseJSModel {

    public abstract void execute(JsBridgeContext bridgeContext, BaseJSModel model, ResponseCallback jsCallback);
}
