package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's configuration entry (its served classes fail verification here): it only
 * logs the calls the app makes.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init " + appKey + " " + channel + " " + deviceType);
    }

    /**
     * Turns the analytics log on or off.
     */
    public static void a(boolean enabled) {
        Log.d(TAG, "log " + enabled);
    }
}
