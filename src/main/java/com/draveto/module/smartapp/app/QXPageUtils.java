/*
 * Starts QXPageActivity for each of the four text pages, passing the page index through gotoPage.
 */
package com.draveto.module.smartapp.app;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the framework's text pages: terms of service, privacy policy, feedback and about.
 */
public class QXPageUtils {

    public static void gotoTermsServicePage(Context context) {
        gotoPage(context, QXPageActivity.PAGE_TERMS_SERVICE);
    }

    public static void gotoPrivacyPolicyPage(Context context) {
        gotoPage(context, QXPageActivity.PAGE_PRIVACY_POLICY);
    }

    public static void gotoFeedbackPage(Context context) {
        gotoPage(context, QXPageActivity.PAGE_FEEDBACK);
    }

    public static void gotoAboutPage(Context context) {
        gotoPage(context, QXPageActivity.PAGE_ABOUT);
    }

    /**
     * The page index goes in as the EXTRA_PAGE int that QXPageActivity reads. That screen falls
     * back to the terms page when the extra is absent.
     */
    private static void gotoPage(Context context, int page) {
        context.startActivity(new Intent(context, QXPageActivity.class).putExtra(QXPageActivity.EXTRA_PAGE, page));
    }
}
