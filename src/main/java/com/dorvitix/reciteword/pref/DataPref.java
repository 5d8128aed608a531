/*
 * Static helpers over one SPUtils-backed preference file named by PREF_NAME. Values are written
 * through the put overloads, which commit synchronously. Doubles are kept as strings and parsed
 * back by getDouble, and deviceCombineKey builds per-device keys from a device identifier and a
 * base key.
 */
package com.dorvitix.reciteword.pref;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;

public class DataPref {

    private static final String PREF_NAME = "ir_data_pref";

    public static final String KEY_DEVICE_ADDED_LIST_JSON = "KEY_DEVICE_ADDED_LIST_JSON";

    public static final String KEY_AIR_STATE = "KEY_AIR_STATE";

    /**
     * Joins with an underscore, e.g. ("AA:BB", KEY_AIR_STATE) gives "AA:BB_KEY_AIR_STATE"; a null
     * argument becomes the text "null".
     */
    public static String deviceCombineKey(String mac, String key) {
        return String.format("%s_%s", mac, key);
    }

    public static SPUtils getSPUtils() {
        return SPUtils.getInstance(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void put(@NonNull final String key, long defaultValue) {
        // The parameter is the value stored, despite its name; the true flag makes SPUtils commit
        // instead of apply.
        getSPUtils().put(key, defaultValue, true);
    }

    public static void put(@NonNull final String key, String defaultValue) {
        getSPUtils().put(key, defaultValue, true);
    }

    public static void put(@NonNull final String key, int defaultValue) {
        getSPUtils().put(key, defaultValue, true);
    }

    public static void put(@NonNull final String key, boolean defaultValue) {
        getSPUtils().put(key, defaultValue, true);
    }

    public static void putDouble(@NonNull final String key, double defaultValue) {
        getSPUtils().put(key, String.valueOf(defaultValue), true);
    }

    /**
     * A missing key falls back to "0", giving 0.0. A stored string that is not a number throws
     * NumberFormatException.
     */
    public static double getDouble(@NonNull final String key) {
        return Double.valueOf(getSPUtils().getString(key, "0"));
    }

}
