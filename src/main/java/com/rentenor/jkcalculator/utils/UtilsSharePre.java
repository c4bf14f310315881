/*
 * Reads and writes string and int values in one private preferences file shared by the whole app.
 */
package com.rentenor.jkcalculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All screens read and write one preferences file, so what one saves the next one reads.
 */
public class UtilsSharePre {
    private static final String FILE_NAME = "jkcalculator";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key was never written.
     */
    public static String getPreferenceString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setPreferenceString(Context context, String key, String value) {
        // apply writes to disk in the background, but a following read in this process already
        // sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getPreferenceInt(Context context, String key, int defValue) {
        // Reading a key that holds a string throws ClassCastException.
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setPreferenceInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
