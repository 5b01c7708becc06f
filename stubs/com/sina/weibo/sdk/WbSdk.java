package com.sina.weibo.sdk;

import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK's entry (no served version has it): it only logs the install.
 */
public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
        Log.d("WbSdk", "install " + authInfo.getAppKey());
    }
}
