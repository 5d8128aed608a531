/*
 * Drives the multiple-choice test screen through Robolectric. The first test finds the right
 * option by looking up the shown word's meaning and plays the word's audio. It picks a wrong
 * option, checks the colors and the word detail screen that opens, and checks that only a
 * RESULT_OK return moves on. It then answers the other 19 questions right and expects a stored
 * score of 95 and the report. The second test fills a 40-word book and expects 10 questions.
 */
package com.dorvitix.reciteword.ui.activity;

import static com.dorvitix.reciteword.TestUtil.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;


import com.dorvitix.reciteword.InitApp;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.dorvitix.reciteword.greendao.WordsDao;
import com.dorvitix.reciteword.model.BookIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


/** The multiple-choice test, one wrong pick then 19 right, ends in a stored score and the report. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTestActivityTest {

    @Test
    public void wrongPickShowsWordThenRightPicksReachReport() throws Exception {
        InitApp app = TestUtil.app();
        ChooseTestActivity test = TestUtil.start(ChooseTestActivity.class,
                new Intent(app, ChooseTestActivity.class).putExtra("book_id", 1L));
        ShadowActivity shadow = shadowOf(test);
        TextView num = test.findViewById(R.id.test_num);
        assertEquals("(1/20)", num.getText().toString());
        String url = "http://oss.aliyuncs.com/zitidashi/en/word/" + app.getAllWordsDaoSession().getWordsDao().queryBuilder()
                .where(WordsDao.Properties.TopicWord.eq(((TextView) test.findViewById(R.id.topic_word)).getText().toString()))
                .unique().getWordAudioUrl();
        // The audio check runs before any answer, while the first word is on screen. Exactly one
        // player must play the word's url and reach its end.
        assertTrue(TestUtil.plays(TestUtil.expectAudio(url), url, test.findViewById(R.id.voice_btn)));

        int right = rightOption(test);
        // Any position other than the right one is wrong. Adding 1 modulo 4 keeps the result among
        // the four options: a right option at 3 gives a wrong one at 0.
        int wrong = (right + 1) % 4;
        option(test, wrong).performClick();
        option(test, right).performClick(); // one answer per question
        TestUtil.settle();
        // After the wrong pick, the screen colors the wrong option's background and marks the
        // right option with a different color.
        assertEquals(0xFFFF2D55, ((ColorDrawable) option(test, wrong).getBackground()).getColor());
        assertEquals(0xFF34C759, ((ColorDrawable) option(test, right).getBackground()).getColor());
        // A wrong pick opens the word detail screen for a result, with request code 200, the book
        // id and the id of the word asked.
        ShadowActivity.IntentForResult item = shadow.getNextStartedActivityForResult();
        assertEquals(WordItemActivity.class.getName(), item.intent.getComponent().getClassName());
        assertEquals(200, item.requestCode);
        assertEquals(1L, item.intent.getLongExtra("book_id", -1));
        String word = ((TextView) test.findViewById(R.id.topic_word)).getText().toString();
        assertEquals(word, app.getAllWordsDaoSession().getWordsDao()
                .load(item.intent.getLongExtra("word_id", -1)).getTopicWord());
        // A cancelled return leaves the test on question 1. Only the later RESULT_OK return moves
        // it to question 2, once the posted delay has run.
        shadow.receiveResult(item.intent, Activity.RESULT_CANCELED, null);
        TestUtil.afterDelay();
        assertEquals("(1/20)", num.getText().toString());
        shadow.receiveResult(item.intent, Activity.RESULT_OK, null);
        TestUtil.afterDelay();
        assertEquals("(2/20)", num.getText().toString());

        // Questions 2 to 20 are answered right, so 19 of the 20 answers are right, which gives the
        // expected score of 95.
        for (int q = 2; q <= 20; q++) {
            option(test, rightOption(test)).performClick();
            TestUtil.afterDelay();
        }
        // One more delay lets the report that is posted after the last answer start.
        TestUtil.afterDelay();
        TestUtil.assertReported(test, 95, 0);
    }

    @Test
    public void bookUnderEightyWordsGetsAQuestionPerFourWords() throws Exception {
        // Book 3 gets 40 words, with topic ids 1 to 40. Being under 80 words, it gets 40 / 4 = 10
        // questions, where book 1 gets 20.
        for (long topic = 1; topic <= 40; topic++) {
            app().getBookInfoDaoSession().getBookIndexDao().insert(new BookIndex(3L, topic));
        }
        ChooseTestActivity test = TestUtil.start(ChooseTestActivity.class,
                new Intent(app(), ChooseTestActivity.class).putExtra("book_id", 3L));
        assertEquals("(1/10)", ((TextView) test.findViewById(R.id.test_num)).getText().toString());
    }

    /**
     * Lays out the option list and returns the row at position i, so its view exists even if the
     * list was not yet drawn.
     */
    private static View option(ChooseTestActivity test, int i) {
        return TestUtil.row(test.findViewById(R.id.recycler_view), i);
    }

    /** Position of the option holding the meaning of the word shown. */
    private static int rightOption(ChooseTestActivity test) {
        String word = ((TextView) test.findViewById(R.id.topic_word)).getText().toString();
        String meaning = test.getApp().getAllWordsDaoSession().getWordsDao().queryBuilder()
                .where(WordsDao.Properties.TopicWord.eq(word)).unique().getWordInterpret();
        // Only the four options are checked. If none of them holds the word's meaning, the test
        // fails with the word named.
        for (int i = 0; i < 4; i++) {
            if (((TextView) option(test, i).findViewById(R.id.choose_item_text)).getText().toString().equals(meaning)) {
                return i;
            }
        }
        throw new AssertionError("no option means " + word);
    }
}
