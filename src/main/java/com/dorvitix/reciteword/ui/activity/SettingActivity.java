/*
 * Shows a settings screen of four rows that each open a page through QXPageUtils: terms of
 * service, privacy policy, feedback and about. initView attaches the activity as the click
 * listener for all four rows. onClick routes each tap by view id after a fast-click check.
 */
package com.dorvitix.reciteword.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.utils.Utils;
import com.draveto.module.smartapp.app.QXPageUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initCustomActionBar();
        initView();
    }

    private void initView(){
        View userAgreementItem = findViewById(R.id.user_agreement);
        userAgreementItem.setOnClickListener(this);

        View privacyPolicyItem = findViewById(R.id.privacy_policy);
        privacyPolicyItem.setOnClickListener(this);

        View userFeedbackItem = findViewById(R.id.user_feedback);
        userFeedbackItem.setOnClickListener(this);

        View aboutItem = findViewById(R.id.about);
        aboutItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // When Utils.isFastClick returns true the tap is ignored and no page opens.
        if (Utils.isFastClick()) {
            return;
        }

        // An id outside these four cases matches no branch and does nothing.
        switch (view.getId()){
            case R.id.user_agreement:
                QXPageUtils.gotoTermsServicePage(this);
                break;
            case R.id.privacy_policy:
                QXPageUtils.gotoPrivacyPolicyPage(this);
                break;
            case R.id.user_feedback:
                QXPageUtils.gotoFeedbackPage(this);
                break;
            case R.id.about:
                QXPageUtils.gotoAboutPage(this);
                break;
        }
    }
}
