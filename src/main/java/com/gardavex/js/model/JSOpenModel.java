/*
 * Model for the open and openInBrowser bridge calls: its fields map JSON keys such as url,
 * statusBarColor and showTitle, but execute reads only url and starts an ACTION_VIEW activity for
 * it from the bridge's Context.
 */
package com.gardavex.js.model;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gardavex.js.JsBridgeContext;
import com.google.gson.annotations.SerializedName;

import jsbridge.ResponseCallback;

/**
 * 打开指定url
 */
public class JSOpenModel extends BaseJSModel {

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
     * Opens the url with the app that views it; an empty url opens nothing. No reply is sent.
     */
    @Override
    public void execute(JsBridgeContext bridgeContext, BaseJSModel model, ResponseCallback jsCallback) {
        // The url is taken from the model argument cast to JSOpenModel, not from this; the
        // registry passes the same object as both, and any other type would throw
        // ClassCastException.
        String url = ((JSOpenModel) model).mUrl;
        if (!TextUtils.isEmpty(url)) {
            bridgeContext.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
