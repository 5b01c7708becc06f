package com.gardavex.util;

import android.util.Log;

public class Logger {

    /**
     * Logging stays off until something sets this public flag; disable() only ever turns it off.
     */
    public static boolean enabled = false;

    public static void disable() {
        enabled = false;
    }

    public static void log(String msg) {
        if (enabled) {
            // Index 3 skips getStackTrace, getStackTrace's own frame and log() itself, so the tag
            // names the caller of log().
            StackTraceElement stackInfo = Thread.currentThread().getStackTrace()[3];
            String stack = stackInfo.getFileName() + "(" + stackInfo.getLineNumber() + ") " + stackInfo.getMethodName();
            Log.d("Logger", stack + ": " + msg);
        }
    }
}
