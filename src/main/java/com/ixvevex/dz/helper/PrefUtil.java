/*
 * Reads and writes int values in the default shared preferences. apply updates memory at once and
 * saves to disk in the background, so a read right after a write sees the new value.
 */
package com.ixvevex.dz.helper;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences.
 */
public class PrefUtil {

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putPrefInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
