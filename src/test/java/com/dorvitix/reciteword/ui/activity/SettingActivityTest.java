/*
 * Robolectric tests of the settings screen. Its four entries each start QXPageActivity with
 * EXTRA_PAGE set to their index, 0 to 3. The first test also builds each started page and checks
 * its title and text. The second shows that a second click right after the first starts no page.
 */
package com.dorvitix.reciteword.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.draveto.module.smartapp.app.QXPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings entries open their QX pages; a double tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void entriesOpenTheirPages() throws Exception {
        // The settings screen needs no extras.
        SettingActivity a = TestUtil.start(SettingActivity.class, new Intent());
        // These arrays line up by index: the entry, its page title and its expected text. A null
        // text means the about page, which is checked by content instead.
        int[] ids = {R.id.user_agreement, R.id.privacy_policy, R.id.user_feedback, R.id.about};
        String[] titles = {"用户协议", "隐私政策", "意见反馈", "关于"};
        String[] texts = {a.getString(R.string.qx_page_terms_service_text),
                a.getString(R.string.qx_page_privacy_policy_text), a.getString(R.string.qx_page_feedback_text), null};
        for (int page = 0; page < 4; page++) {
            // The second test shows that a click right after another starts nothing, so each click
            // here waits 600 ms first.
            Thread.sleep(600);
            a.findViewById(ids[page]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(QXPageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(page, next.getIntExtra(QXPageActivity.EXTRA_PAGE, -1));
            // Runs the started intent through a real activity setup, so the page's own title and
            // text can be read.
            QXPageActivity p = Robolectric.buildActivity(QXPageActivity.class, next).setup().get();
            assertEquals(titles[page], ((TextView) p.findViewById(R.id.action_bar_title)).getText().toString());
            String text = ((TextView) p.findViewById(R.id.page_text)).getText().toString();
            if (texts[page] != null) {
                assertEquals(texts[page], text);
            } else {
                // The text is passed as the failure message, so a mismatch shows what the page
                // displayed.
                assertTrue(text, text.contains("背单词") && text.contains("1.0"));
            }
        }
    }

    @Test
    public void doubleTapOpensOnePage() throws Exception {
        SettingActivity a = TestUtil.start(SettingActivity.class, new Intent());
        // The pause is needed so the first click counts; the immediate second one must start
        // nothing.
        Thread.sleep(600);
        a.findViewById(R.id.privacy_policy).performClick();
        a.findViewById(R.id.privacy_policy).performClick();
        assertNotNull(shadowOf(a).getNextStartedActivity());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
