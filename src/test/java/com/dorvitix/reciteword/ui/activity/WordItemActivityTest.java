/*
 * A Robolectric test of a single word's page, opened with book id 1 and a word id. The page shows
 * the word's text fields and toggles it in and out of the new-word book. It plays the word and
 * example audio and sets the book's bookmark. Back returns RESULT_OK.
 */
package com.dorvitix.reciteword.ui.activity;

import static com.dorvitix.reciteword.TestUtil.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.dorvitix.reciteword.greendao.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page of one word. */
@RunWith(RobolectricTestRunner.class)
public class WordItemActivityTest {

    /**
     * Opens the page of the given word in book 1.
     */
    private WordItemActivity start(long wordId) throws InterruptedException {
        return TestUtil.start(WordItemActivity.class,
                new Intent(app(), WordItemActivity.class).putExtra("book_id", 1L).putExtra("word_id", wordId));
    }

    /**
     * Reads the text of a TextView on the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWordTogglesNewWordMovesBookmarkAndPlays() throws InterruptedException {
        // Word 5 is autumn.
        WordItemActivity page = start(5L);
        assertEquals("autumn", text(page, R.id.topic_word));
        assertEquals("/ˈɔːtəm/", text(page, R.id.topic_accent));
        assertEquals("n. 秋天", text(page, R.id.word_interpret));
        assertEquals("The leaves turn yellow in autumn.", text(page, R.id.topic_example));
        assertEquals("树叶在秋天变黄。", text(page, R.id.topic_example_interpret));

        DaoSession user = app().getUserRecordDaoSession();
        // The first tap stores a RawlyWord row and shows the in-book mark; the second tap deletes
        // it and shows the not-in-book mark.
        page.findViewById(R.id.add_rawly_btn).performClick();
        assertEquals(1, user.getRawlyWordDao().count());
        assertEquals(View.VISIBLE, page.findViewById(R.id.in_raw).getVisibility());
        page.findViewById(R.id.add_rawly_btn).performClick();
        assertEquals(0, user.getRawlyWordDao().count());
        assertEquals(View.VISIBLE, page.findViewById(R.id.not_in_raw).getVisibility());

        String word = "http://oss.aliyuncs.com/zitidashi/en/word/autumn.mp3";
        // Each speaker button plays its own audio URL, derived from the word.
        assertTrue(TestUtil.plays(TestUtil.expectAudio(word), word, page.findViewById(R.id.topic_voice_btn)));
        String sentence = "http://oss.aliyuncs.com/zitidashi/en/sentence/autumn_example.mp3";
        assertTrue(TestUtil.plays(TestUtil.expectAudio(sentence), sentence, page.findViewById(R.id.example_voice_btn)));

        // Both pages set a bookmark for book 1, but only one row remains, holding word 6 from the
        // later click.
        page.findViewById(R.id.book_mark).performClick();
        WordItemActivity other = start(6L);
        other.findViewById(R.id.book_mark).performClick();
        assertEquals(1, user.getBookMarkDao().count());
        assertEquals(6L, (long) user.getBookMarkDao().loadAll().get(0).getWordId());

        // Back sets RESULT_OK before finishing.
        page.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
