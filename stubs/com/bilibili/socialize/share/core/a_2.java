package com.bilibili.socialize.share.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Stand-in for the share SDK's global entry (the SDK is not served): it hands a share to Android's
 * share sheet and tells the configured listener how that went.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private b_2 config;

    public static a_2 a() {
        return INSTANCE;
    }

    /**
     * Installs the configuration used by later shares.
     */
    public void a(b_2 config) {
        this.config = config;
    }

    public b_2 getConfig() {
        return config;
    }

    public void share(Context context, String title, String text, String url) {
        ShareListener listener = config == null ? null : config.getListener();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + " " + url);
        try {
            context.startActivity(Intent.createChooser(send, title));
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }
}
