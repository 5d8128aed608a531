package com.draveto.module.smartapp.base;

import android.content.Context;

/**
 * What the app tells the framework: its channel and the screen the launcher opens.
 */
public class AppConfig {
    public final Context context;
    public String channelName;
    /**
     * The launcher screen opens this class, so it must be set before the launcher starts.
     */
    public Class<?> mainActivityClass;

    public AppConfig(Context context) {
        this.context = context;
    }
}
