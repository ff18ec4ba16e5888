/*
 * Static helpers that read and write one private preferences file, named by NAME. Every call looks
 * the file up again through sp. Writes use commit, which saves synchronously on the calling
 * thread; only putString hands its success flag back to the caller. Each getter returns the
 * caller's default when the key is absent.
 */
package com.talmevel.dynamicicon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small wrapper around the app's SharedPreferences file.
 */
public class AppPreferences {

    private static final String NAME = "config";

    /**
     * getSharedPreferences gives back the same instance for the same name within a process, so
     * calling this on every access reads the same data.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Returns whether the value was written. */
    public static boolean putString(Context context, String key, String value) {
        // commit returns false when the write to storage fails; the other put methods throw that
        // result away.
        return sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // Null when the key was never written.
        return sp(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    /**
     * Throws ClassCastException if the key holds a value of another type, for example one written
     * with putString.
     */
    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }
}
