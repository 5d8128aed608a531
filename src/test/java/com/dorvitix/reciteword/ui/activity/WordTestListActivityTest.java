/*
 * Checks that the two test entries of the word test list start their activities only after the
 * purchase gate reports paid. The list is started for book id 1. While unpaid, clicks must start
 * nothing. After SmartPay.setPaid(true), each click must start its own activity carrying that book
 * id.
 */
package com.dorvitix.reciteword.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.draveto.module.smartpay.SmartPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Both test entries open only through the VIP gate. */
@RunWith(RobolectricTestRunner.class)
public class WordTestListActivityTest {

    /**
     * SmartPay keeps its paid flag in a static field, so it is reset after each test; otherwise a
     * paid state would carry into later tests.
     */
    @After
    public void unpay() {
        SmartPay.setPaid(false);
    }

    @Test
    public void entriesOpenTestsOnlyWhenGateGrants() throws Exception {
        WordTestListActivity list = TestUtil.start(WordTestListActivity.class,
                TestUtil.bun(WordTestListActivity.class, 1L, "基础英语词汇"));
        ShadowActivity shadow = shadowOf(list);

        list.findViewById(R.id.choose_test).performClick();
        list.findViewById(R.id.spell_test).performClick();
        TestUtil.settle();
        // getNextStartedActivity takes the next started intent off Robolectric's queue, so null
        // here means neither unpaid click started anything.
        assertNull(shadow.getNextStartedActivity());

        SmartPay.setPaid(true);
        list.findViewById(R.id.choose_test).performClick();
        Intent choose = shadow.getNextStartedActivity();
        assertEquals(ChooseTestActivity.class.getName(), choose.getComponent().getClassName());
        // A missing book_id extra would give the -1 default and fail this check.
        assertEquals(1L, choose.getLongExtra("book_id", -1));
        list.findViewById(R.id.spell_test).performClick();
        Intent spell = shadow.getNextStartedActivity();
        assertEquals(SpellTestActivity.class.getName(), spell.getComponent().getClassName());
        assertEquals(1L, spell.getLongExtra("book_id", -1));
    }
}
