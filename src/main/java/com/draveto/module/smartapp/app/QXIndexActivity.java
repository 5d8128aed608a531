package com.draveto.module.smartapp.app;

import android.content.Intent;
import android.os.Bundle;


/**
 * The launcher screen: opens the app's main screen and closes itself.
 */
public class QXIndexActivity extends QXActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application must be a QXApplication and mainActivityClass must be set.
        startActivity(new Intent(this, ((QXApplication) getApplication()).getAppConfig().mainActivityClass));
        finish();
    }
}
