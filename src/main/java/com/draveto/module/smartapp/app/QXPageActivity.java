/*
 * Shows one of four text pages, chosen by an int extra. The page index picks the title from TITLES
 * and, for pages 0 to 2, the text from TEXTS. The about page instead formats its text with the
 * app's label and version name. The back icon finishes the screen.
 */
package com.draveto.module.smartapp.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draveto.module.smartapp.R;

/**
 * One text page of the framework: a title and its text, both from string resources. The about
 * page shows the app's label and version name instead.
 */
public class QXPageActivity extends QXActivity {
    public static final String EXTRA_PAGE = "page";
    public static final int PAGE_TERMS_SERVICE = 0;
    public static final int PAGE_PRIVACY_POLICY = 1;
    public static final int PAGE_FEEDBACK = 2;
    public static final int PAGE_ABOUT = 3;

    /**
     * Indexed by page number. The page constants 0 to 3 are the indexes, so the order of this
     * array must match them.
     */
    private static final int[] TITLES = {R.string.qx_page_terms_service, R.string.qx_page_privacy_policy,
            R.string.qx_page_feedback, R.string.qx_page_about};
    /**
     * Has no entry for PAGE_ABOUT, whose text is built below instead.
     */
    private static final int[] TEXTS = {R.string.qx_page_terms_service_text, R.string.qx_page_privacy_policy_text,
            R.string.qx_page_feedback_text};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qx_activity_page);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without the extra, the terms page shows. A value outside 0 to 3 throws when TITLES is
        // indexed.
        int page = getIntent().getIntExtra(EXTRA_PAGE, PAGE_TERMS_SERVICE);
        ((TextView) findViewById(R.id.action_bar_title)).setText(TITLES[page]);
        TextView text = findViewById(R.id.page_text);
        if (page == PAGE_ABOUT) {
            // Stays empty when the package lookup fails, so the about text still formats, with an
            // empty version.
            String version = "";
            try {
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            text.setText(getString(R.string.qx_page_about_text, getApplicationInfo().loadLabel(getPackageManager()), version));
        } else {
            text.setText(TEXTS[page]);
        }
    }
}
