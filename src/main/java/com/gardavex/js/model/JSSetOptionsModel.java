package com.gardavex.js.model;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

import com.gardavex.js.JsBridgeContext;
import com.google.gson.annotations.SerializedName;

import jsbridge.ResponseCallback;

/**
 * 设置页面选项: each option the page sends is applied to the current screen; one it leaves out
 * stays null and changes nothing.
 */
public class JSSetOptionsModel extends BaseJSModel {

    @SerializedName("statusBarColor")
    private String mStatusBarColor;

    @SerializedName("statusBarBlackText")
    private Boolean mStatusBarBlackText;

    @SerializedName("showTitle")
    private Boolean mShowTitle;

    @SerializedName("titleColor")
    private String mTitleColor;

    @SerializedName("titleTextColor")
    private String mTitleTextColor;

    @SerializedName("screenOrientation")
    private Integer mScreenOrientation;

    @Override
    public void execute(JsBridgeContext bridgeContext, BaseJSModel model, ResponseCallback jsCallback) {
        if (!(bridgeContext.getContext() instanceof Activity)) {
            return;
        }
        JSSetOptionsModel options = (JSSetOptionsModel) model;
        Activity activity = (Activity) bridgeContext.getContext();
        ActionBar actionBar = activity.getActionBar();
        if (options.mStatusBarColor != null) {
            activity.getWindow().setStatusBarColor(Color.parseColor(options.mStatusBarColor));
        }
        if (options.mStatusBarBlackText != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(options.mStatusBarBlackText
                    ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (options.mShowTitle != null && actionBar != null) {
            if (options.mShowTitle) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
        if (options.mTitleColor != null && actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(options.mTitleColor)));
        }
        if (options.mTitleTextColor != null) {
            activity.setTitleColor(Color.parseColor(options.mTitleTextColor));
        }
        if (options.mScreenOrientation != null) {
            activity.setRequestedOrientation(options.mScreenOrientation);
        }
    }
}
