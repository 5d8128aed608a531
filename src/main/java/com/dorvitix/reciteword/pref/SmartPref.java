/*
 * Two routes to one preference file named by PREF_NAME: Context-taking getters and setters that
 * open SharedPreferences directly and commit each write, and Context-free put, putDouble and
 * getDouble calls through SPUtils. The string constants are the keys under which values are
 * stored. Because both routes share the file, a value written by one route is readable by the
 * other, provided the same type is used for a key.
 */
package com.dorvitix.reciteword.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;

import java.util.Set;

public class SmartPref {

    /**
     * Both access routes open this file name, so changing it leaves every previously stored value
     * unreachable.
     */
    private static final String PREF_NAME = "smart_pref";

    /**
     * Each constant's string is the stored key itself; renaming the string, not the constant,
     * moves where the value lives.
     */
    public static final String KEY_PRIVACY_POLICY = "privacy_policy";

    public static final String KEY_COOKIE = "KEY_COOKIE";
    public static final String KEY_SOLVE_LAST_TIME_CRASHED = "solve_last_time_crashed";

    // ad
    public static final String AD_SPLASH_TASK_START = "ad_splash_task_start";
    public static final String AD_SPLASH_STARTAPP = "ad_splash_startapp";

    public static final String AD_BANNER_HOME = "ad_banner_home";
    public static final String AD_BANNER_REMOTE_CONTROL = "ad_banner_remote_control";
    public static final String AD_BANNER_AI = "ad_banner_ai";

    public static final String AD_INTERSTITIAL_HOME2RC = "ad_interstitial_home2rc";
    public static final String AD_INTERSTITIAL_HOME2DT = "ad_interstitial_home2dt";
    public static final String AD_INTERSTITIAL_EXIT_APP = "ad_interstitial_exit_app";
    public static final String AD_INTERSTITIAL_RC_BACK_HOME = "ad_interstitial_rc_back_home";

    public static final String AD_INTERSTITIAL_SELECT_AI = "ad_interstitial_select_ai";
    public static final String AD_INTERSTITIAL_RETRY_AI = "ad_interstitial_retry_ai";

    public static final String AD_REWARD_ADD_DEVICE = "ad_reward_add_device";

    public static final String AD_STREAM_CUSTOMIZE_DB_FLOW = "ad_stream_customize_db_flow";

    /**
     * Going through the application context lets any Context reach the same file. Returns
     * defaultValue when the key is absent and throws ClassCastException if the key holds a non-int
     * value.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    /**
     * commit writes to disk synchronously and returns whether the write succeeded, which is passed
     * back to the caller; on the main thread this blocks for the disk write.
     */
    public static boolean setInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        Editor edit = preferences.edit();
        edit.putInt(key, value);
        return edit.commit();
    }

    /**
     * A value stored with setInt under the same key cannot be read here: SharedPreferences throws
     * ClassCastException for Integer read as long.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    public static boolean setLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        Editor edit = preferences.edit();
        edit.putLong(key, value);
        return edit.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Like every setter in this class, opens a fresh Editor, puts one value and commits it, so
     * each call is a separate disk write.
     */
    public static boolean setBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    public static boolean setString(Context context, String key, String value) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        final Editor edit = preferences.edit();
        edit.putString(key, value);
        return edit.commit();
    }

    /**
     * Stores the set as a string set; reading it back requires getStringSet, as the other typed
     * getters throw ClassCastException for this key.
     */
    public static boolean setStringSet(Context context, String key, Set<String> stringSet) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        final Editor edit = preferences.edit();
        edit.putStringSet(key, stringSet);
        return edit.commit();
    }

    /**
     * The default is null, so a key never written returns null rather than an empty set; callers
     * must check before iterating.
     */
    public static Set<String> getStringSet(Context context, String key) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return preferences.getStringSet(key, null);
    }

    /**
     * Removing a key that was never written is not an error; afterwards the typed getters return
     * their defaults again.
     */
    public static boolean removeKey(Context context, String key) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        final Editor edit = preferences.edit();
        edit.remove(key);
        return edit.commit();
    }

    /**
     * Same file as the Context-based methods, reached without a Context through SPUtils.
     */
    public static SPUtils getSPUtils() {
        return SPUtils.getInstance(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Despite its name, the parameter is the value written; the true flag makes SPUtils commit
     * synchronously.
     */
    public static void put(@NonNull final String key, long defaultValue) {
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

    /**
     * Stored as text via String.valueOf, e.g. 1.5 becomes "1.5"; reading this key through getInt
     * or getLong would throw ClassCastException, but getString returns the text.
     */
    public static void putDouble(@NonNull final String key, double defaultValue) {
        getSPUtils().put(key, String.valueOf(defaultValue), true);
    }

    /**
     * Parses the stored text, or "0" when absent, giving 0.0; a stored non-numeric string throws
     * NumberFormatException.
     */
    public static double getDouble(@NonNull final String key) {
        return Double.valueOf(getSPUtils().getString(key, "0"));
    }
}
