package com.gardavex.js.model;

import com.gardavex.activity.MainActivity;
import com.gardavex.js.JsBridgeContext;

import jsbridge.ResponseCallback;

/**
 * 扫描二维码: the text read from a camera picture is the answer to the page.
 */
public class JSScanModel extends BaseJSModel {

    @Override
    public void execute(JsBridgeContext bridgeContext, BaseJSModel model, ResponseCallback jsCallback) {
        if (bridgeContext.getContext() instanceof MainActivity) {
            ((MainActivity) bridgeContext.getContext()).scanQrCode(jsCallback);
        }
    }
}
