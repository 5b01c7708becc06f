package com.bilibili.socialize.share.core;

import android.content.Context;

/**
 * Stand-in for the share SDK's configuration (the SDK is not served): the WeChat app id and the
 * listener that hears how each share went.
 */
public class b_2 {

    private final String wxAppId;
    private final ShareListener listener;

    private b_2(String wxAppId, ShareListener listener) {
        this.wxAppId = wxAppId;
        this.listener = listener;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public ShareListener getListener() {
        return listener;
    }

    /**
     * Builds the configuration.
     */
    public static class a_2 {

        private String wxAppId;
        private ShareListener listener;

        public a_2(Context context) {
        }

        public a_2 a(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public a_2 a(ShareListener listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(wxAppId, listener);
        }
    }
}
