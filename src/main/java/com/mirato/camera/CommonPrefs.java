package com.mirato.camera;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's own SharedPreferences.
 */
public final class CommonPrefs {

    private static final String PREFS_NAME = "common_prefs";

    private CommonPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }
}
