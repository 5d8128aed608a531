package com.dorvitix.reciteword.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Small helpers shared by the screens.
 */
public class Utils {

    private static final long FAST_CLICK_INTERVAL_MS = 500;
    /**
     * Shared by every caller, so a tap on one control followed quickly by a tap on another also
     * counts as fast.
     */
    private static long lastClickTime;

    /**
     * True when this click follows the last one within 500 ms, so a double tap acts once.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Starts at 0, so the first call after start is not fast.
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL_MS;
        // Updated on fast clicks too, so steady tapping every 400 ms stays blocked after the first
        // tap.
        lastClickTime = now;
        return fast;
    }

    /**
     * Reads a flag of the preference file fileName; a flag never saved reads true.
     */
    public static Boolean getSettingNote(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void saveSettingNote(Context context, String fileName, Map<String, Boolean> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            editor.putBoolean(entry.getKey(), entry.getValue());
        }
        // apply writes in the background and reports no failure; an empty map writes nothing.
        editor.apply();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
