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
    public static String buildUrl(String source) {
        if (source == null) {
            source = "";
        }
        String dcloudSuffix = "/DCLOUD-APP/";
        if (!source.contains(dcloudSuffix + "2/1/")) {
            source += dcloudSuffix + "2/1/";
        }
        AppConfig appConfig = MainApplication.getConfig();
        if (appConfig != null && appConfig.getUserAgent() != null) {
            String useragent = appConfig.getUserAgent().getAppend();
            String androidUrl = appConfig.getUserAgent().getComplete();
            if (!TextUtils.isEmpty(useragent)) {
                source += "/" + useragent;
            } else if (!TextUtils.isEmpty(androidUrl)) {
                if (!androidUrl.contains(dcloudSuffix + "2/1/")) {
                    source = androidUrl + dcloudSuffix + "2/1/";
                } else {
                    source = androidUrl;
                }
            }
        }
        return source;
    }
}
