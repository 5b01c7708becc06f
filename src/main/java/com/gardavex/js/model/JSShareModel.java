package com.gardavex.js.model;

import android.text.TextUtils;

import com.gardavex.MainApplication;
import com.gardavex.js.JsBridgeContext;
import com.google.gson.annotations.SerializedName;

import jsbridge.ResponseCallback;

/**
 * 分享
 */
public class JSShareModel extends BaseJSModel {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("text")
    private String mText;

    @SerializedName("url")
    private String mUrl;

    /**
     * Shares through the share entry MainApplication configured; text and url the page leaves out
     * come from the config.
     */
    @Override
    public void execute(JsBridgeContext bridgeContext, BaseJSModel model, ResponseCallback jsCallback) {
        JSShareModel shareModel = (JSShareModel) model;
        String text = TextUtils.isEmpty(shareModel.mText) ? MainApplication.getConfig().getShareText() : shareModel.mText;
        String url = TextUtils.isEmpty(shareModel.mUrl) ? MainApplication.getConfig().getShareUrl() : shareModel.mUrl;
        com.bilibili.socialize.share.core.a_2.a().share(bridgeContext.getContext(), shareModel.mTitle, text, url);
    }
}
