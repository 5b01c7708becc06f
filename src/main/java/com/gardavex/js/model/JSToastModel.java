/*
 * Model for the toast bridge call: the text comes from the JSON key s, and execute passes it with
 * the bridge's Context to ToastUtil.showMessage, sending no reply.
 */
package com.gardavex.js.model;

import com.gardavex.js.JsBridgeContext;
import com.gardavex.util.ToastUtil;
import com.google.gson.annotations.SerializedName;

import jsbridge.ResponseCallback;

/**
 * 提示toast
 */
public class JSToastModel extends BaseJSModel {
    @SerializedName("s")
    private String mText;

    public String getText() {
        return mText;
    }

    @Override
    public void execute(JsBridgeContext bridgeContext, BaseJSModel model, ResponseCallback jsCallback) {
        JSToastModel toastModel = (JSToastModel) model;
        ToastUtil.showMessage(bridgeContext.getContext(), toastModel.getText());
    }
}
