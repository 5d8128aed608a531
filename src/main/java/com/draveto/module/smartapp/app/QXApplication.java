package com.draveto.module.smartapp.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.draveto.module.smartapp.base.AppConfig;

/**
 * The app's base Application: sets up utilcode first and asks the app for its configuration.
 */
public abstract class QXApplication extends Application {

    /**
     * The launcher screen reads the main screen class from this.
     */
    public abstract AppConfig getAppConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs right after super.onCreate, so utilcode is ready for later code.
        Utils.init(this);
    }
}
