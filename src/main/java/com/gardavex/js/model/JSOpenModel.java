package com.gardavex.js.model;

import com.gardavex.js.JsBridgeContext;
import com.google.gson.annotations.SerializedName;

import jsbridge.f;

/**
 * 打开指定url
 */
public class JSOpenModel extends BaseJSModel {

    /**
     * Fields are filled from the page's JSON by their serialized names; absent keys keep Java
     * defaults.
     */
    @SerializedName("url")
    private String mUrl;

    @SerializedName("statusBarColor")
    private String mStatusBarColor;

    @SerializedName("statusBarBlackText")
    private boolean mStatusBarBlackText;

    @SerializedName("showTitle")
    private boolean mShowTitle;

    @SerializedName("titleColor")
    private String mTitleColor;

    @SerializedName("titleTextColor")
    private String mTitleTextColor;

    @SerializedName("screenOrientation")
    private int mScreenOrientation;

    /**
     * Does nothing yet, so "open" and "openInBrowser" calls have no effect and send no reply.
     */
    @Override
    public void execute(JsBridgeContext bridgeContext, BaseJSModel model, f jsCallback) {
        // 尚未处理
    }
}
