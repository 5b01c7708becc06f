package com.gardavex.util;

import android.text.TextUtils;

import com.gardavex.MainApplication;
import com.gardavex.model.AppConfig;

public class AppUrlBuilder {

    /**
     * A null source becomes "". "/DCLOUD-APP/2/1/" is added if missing, then a non-empty
     * userAgent.append is added as a path segment. If append is empty, a non-empty
     * userAgent.complete replaces source entirely, with the suffix added when it lacks one.
     */
    public static String buildUserAgent(String source) {
        if (source == null) {
            source = "";
        }
        String dcloudSuffix = "/DCLOUD-APP/";
        if (!source.contains(dcloudSuffix + "2/1/")) {
            source += dcloudSuffix + "2/1/";
        }
        AppConfig appConfig = MainApplication.getConfig();
        if (appConfig != null && appConfig.getUserAgent() != null) {
            String append = appConfig.getUserAgent().getAppend();
            String complete = appConfig.getUserAgent().getComplete();
            if (!TextUtils.isEmpty(append)) {
                source += "/" + append;
            } else if (!TextUtils.isEmpty(complete)) {
                if (!complete.contains(dcloudSuffix + "2/1/")) {
                    source = complete + dcloudSuffix + "2/1/";
                } else {
                    source = complete;
                }
            }
        }
        return source;
    }
}
