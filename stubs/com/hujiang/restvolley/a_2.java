package com.hujiang.restvolley;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Stand-in for restvolley's JSON helper (restvolley is not served): parses with Gson.
 */
public class a_2 {

    private static final Gson GSON = new Gson();

    /**
     * Returns the parsed object, or null for empty or unparsable text.
     */
    public static <T> T a(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
