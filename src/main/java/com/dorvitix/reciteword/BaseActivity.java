/*
 * Base screen for the app's activities: it turns on light status-bar mode at creation, pairs
 * starting and finishing with mirrored slide animations, and wires a back icon to the animated
 * finish.
 */
package com.dorvitix.reciteword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.draveto.module.smartapp.app.QXActivity;

public class BaseActivity extends QXActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, true);
    }

    public void stratActivityByRightTransferAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Call after the layout is set; findViewById returns null when there is no iv_back view, and
     * the listener line then throws.
     */
    public void initCustomActionBar() {
        ImageView backImageView = findViewById(R.id.iv_back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                animFinish();
            }
        });
    }

    public void animFinish() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public InitApp getApp() {
        return (InitApp) getApplication();
    }
}
