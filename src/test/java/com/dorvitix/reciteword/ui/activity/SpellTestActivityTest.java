/*
 * A Robolectric test of the spelling test for a book. Each question shows a hint of the word with
 * its tail masked, and submit checks the typed answer. A wrong answer opens the word's page for a
 * result, and the test moves on only when RESULT_OK comes back. After the last question the score
 * is stored and the report is started. The search button's started intent tells the test which
 * word each question asks.
 */
package com.dorvitix.reciteword.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitix.reciteword.InitApp;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.dorvitix.reciteword.model.BookIndex;
import com.dorvitix.reciteword.model.Words;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/**
 * The spelling test, one wrong answer then 19 right (one submitted twice), ends in a stored
 * score and the report.
 */
@RunWith(RobolectricTestRunner.class)
public class SpellTestActivityTest {

    @Test
    public void wrongAnswerShowsWordThenRightAnswersReachReport() throws Exception {
        InitApp app = TestUtil.app();
        // Book 1 has 85 words, so the test has 20 questions.
        SpellTestActivity test = TestUtil.start(SpellTestActivity.class,
                new Intent(app, SpellTestActivity.class).putExtra("book_id", 1L));
        ShadowActivity shadow = shadowOf(test);
        TextView num = test.findViewById(R.id.test_num);
        EditText input = test.findViewById(R.id.word_input);

        Words word = searched(test);
        String w = word.getTopicWord();
        // The hint keeps the first two letters and masks each remaining one; "autumn" would give
        // "au****".
        assertEquals(w.substring(0, 2) + "*".repeat(w.length() - 2),
                ((TextView) test.findViewById(R.id.topic_word_hint)).getText().toString());

        // An empty answer shows a toast.
        test.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
        input.setText("x" + w);
        // The clear button empties the typed text.
        test.findViewById(R.id.clear_input).performClick();
        assertEquals("", input.getText().toString());
        // Submitting the cleared, empty input again leaves the test on question 1 and opens no
        // word page.
        test.findViewById(R.id.submit_btn).performClick();
        TestUtil.settle();
        TestUtil.afterDelay();
        assertEquals("(1/20)", num.getText().toString());
        assertNull(shadow.getNextStartedActivityForResult());

        input.setText("x" + w);
        test.findViewById(R.id.submit_btn).performClick();
        TestUtil.settle();
        // The wrong answer opens the current word's page with request code 202.
        ShadowActivity.IntentForResult item = shadow.getNextStartedActivityForResult();
        assertEquals(WordItemActivity.class.getName(), item.intent.getComponent().getClassName());
        assertEquals(202, item.requestCode);
        assertEquals((long) word.getWordID(), item.intent.getLongExtra("word_id", -1));
        // A cancelled return does not advance the test.
        shadow.receiveResult(item.intent, Activity.RESULT_CANCELED, null);
        TestUtil.afterDelay();
        assertEquals("(1/20)", num.getText().toString());
        // Only RESULT_OK moves on, to question 2.
        shadow.receiveResult(item.intent, Activity.RESULT_OK, null);
        TestUtil.afterDelay();
        assertEquals("(2/20)", num.getText().toString());

        // a double 提交 counts once
        input.setText(searched(test).getTopicWord());
        // The second click is ignored, so the count moves by one, from 2 to 3.
        test.findViewById(R.id.submit_btn).performClick();
        test.findViewById(R.id.submit_btn).performClick();
        TestUtil.afterDelay();
        assertEquals("(3/20)", num.getText().toString());
        // Answers questions 3 through 20 correctly, 18 in all.
        for (int q = 3; q <= 20; q++) {
            input.setText(searched(test).getTopicWord());
            test.findViewById(R.id.submit_btn).performClick();
            TestUtil.afterDelay();
        }
        TestUtil.afterDelay();
        // 19 right out of 20 gives 19 × 100 / 20 = 95. The stored score has type 1, the spelling
        // type.
        TestUtil.assertReported(test, 95, 1);
    }

    @Test
    public void oneWordBookOfOneLetterGivesOneQuestion() throws Exception {
        InitApp app = TestUtil.app();
        // Renames word 1 to "a" so that the book's only word has one letter.
        Words word = app.getAllWordsDaoSession().getWordsDao().load(1L);
        word.setTopicWord("a");
        app.getAllWordsDaoSession().getWordsDao().update(word);
        // This row makes book 3 hold word 1 alone.
        app.getBookInfoDaoSession().getBookIndexDao().insert(new BookIndex(3L, 1L));
        SpellTestActivity test = TestUtil.start(SpellTestActivity.class,
                new Intent(app, SpellTestActivity.class).putExtra("book_id", 3L));
        // With one word, the test has one question instead of 20.
        assertEquals("(1/1)", ((TextView) test.findViewById(R.id.test_num)).getText().toString());
        // A one-letter word is shown whole, with no masking.
        assertEquals("a", ((TextView) test.findViewById(R.id.topic_word_hint)).getText().toString());
    }

    /** Opens the current word's page with the search button and returns that word. */
    private static Words searched(SpellTestActivity test) {
        // Taking the started intent out of the shadow also keeps it from being read later as the
        // page a wrong answer opened.
        test.findViewById(R.id.search).performClick();
        Intent page = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals(WordItemActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1L, page.getLongExtra("book_id", -1));
        // Loads the word from the all-words session by the word_id the page was given.
        return test.getApp().getAllWordsDaoSession().getWordsDao().load(page.getLongExtra("word_id", -1));
    }
}
