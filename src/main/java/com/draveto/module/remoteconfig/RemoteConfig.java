/*
 * Fetches a JSON object from a URL built from a base URL, the app package name, a channel name and
 * a version code, and caches each top-level key/value pair as a string in a private
 * SharedPreferences file. update starts a ReadRemoteTextThread; its callback switches to the
 * activity's UI thread to store the values and report the result to an optional Listener. The
 * static getters read that same preferences file, so they return values cached by earlier runs, or
 * defaults, until an update has applied.
 */
package com.draveto.module.remoteconfig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class RemoteConfig {
    public static final String KEY_ADS_CONFIG = "ads_config";
    public static final String KEY_PAY_CONFIG = "pay_config";
    public static final String KEY_ANALYTICS_CONFIG = "analytics_config";

    private static final String TAG = RemoteConfig.class.getSimpleName();

    private static final String PREF_NAME = "remote_config";

    private final Activity mActivity;
    private final Context mContext;

    public RemoteConfig(Activity activity) {
        this.mActivity = activity;
        this.mContext = this.mActivity.getApplicationContext();
    }

    public void update(final String baseUrl, final String channelName, final int versionCode) {
        update(baseUrl, channelName, versionCode, null);
    }

    public void update(final String baseUrl, final String channelName, final int versionCode, final Listener listener) {
        // For example, baseUrl "B", package "com.app", channel "gp" and versionCode 12 give
        // "B/com.app/gp_12.json"; Locale.US keeps the number in plain ASCII digits.
        ReadRemoteTextThread readThread = new ReadRemoteTextThread(this.mContext,
                String.format(Locale.US, "%s/%s/%s_%d.json", baseUrl, this.mContext.getPackageName(), channelName, versionCode),
                new ReadRemoteTextThread.CallBack() {
                    public void onTaskDone(final String remoteText) {
                        RemoteConfig.this.mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                // A null or empty response counts as a failed fetch and leaves the
                                // cached values untouched.
                                if (TextUtils.isEmpty(remoteText)) {
                                    if (listener != null) {
                                        listener.onTaskDone(false);
                                    }
                                } else {
                                    RemoteConfig.this.updateParams(remoteText);
                                    if (listener != null) {
                                        listener.onTaskDone(true);
                                    }
                                }
                            }
                        });
                    }
                });
        readThread.start();
    }

    private void updateParams(String jsonText) {
        // Nothing is cleared first, so keys missing from the new JSON keep their old cached
        // values.
        SharedPreferences.Editor editor = this.mContext.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        // Any exception is swallowed; pairs put before it are still written by apply below, and
        // invalid JSON writes nothing.
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                editor.putString(key, value);
                Log.d(TAG, "update key: " + key + ", value: " + value);
            }
        } catch (Exception e) {
        }
        editor.apply();
    }

    private static final String TRUE = "true";

    public static boolean isParamTrue(Context context, String key) {
        return isParamTrue(context, key, false);
    }

    public static boolean isParamTrue(Context context, String key, boolean defaultValue) {
        String value = getConfigParams(context, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            // Only the exact lowercase string "true" counts as true; values such as "TRUE" or "1"
            // give false, not the default.
            return TRUE.equals(value);
        }
    }

    public static String getConfigParams(Context context, String key) {
        String value = context.getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(key, "");
        // A stored empty string is reported as null, the same as a missing key, so callers cannot
        // tell the two apart.
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return value;
        }
    }

    public static String getConfigParams(Context context, String key, String defaultValue) {
        String value = getConfigParams(context, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            return value;
        }
    }

    public interface Listener {
        void onTaskDone(boolean success);
    }
}
