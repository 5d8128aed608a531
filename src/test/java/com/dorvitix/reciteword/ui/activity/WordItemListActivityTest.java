/*
 * A Robolectric test of a book's word cards in a ViewPager2, opened on one word and surviving a
 * recreate. Each card is a fragment showing a word, with audio buttons and a new-word toggle. The
 * activity's bookmark button marks the current card's word. Back returns RESULT_OK with that
 * word's id under "word_position", which the dictionary scrolls to.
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

import androidx.viewpager2.widget.ViewPager2;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.dorvitix.reciteword.greendao.DaoSession;
import com.dorvitix.reciteword.ui.adapter.VpWordAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The word cards of a book. */
@RunWith(RobolectricTestRunner.class)
public class WordItemListActivityTest {

    @Test
    public void cardsOpenOnTheWordToggleNewWordAndMoveTheBookmark() throws InterruptedException {
        // The cards open on word 5 of book 1, with 3 passed as "position".
        Intent intent = new Intent(app(), WordItemListActivity.class)
                .putExtra("word_id", 5L).putExtra("book_id", 1L).putExtra("position", 3);
        // Settling after setup, and again after the recreate, lets the posted work finish before
        // the pager is read.
        ActivityController<WordItemListActivity> controller = Robolectric.buildActivity(WordItemListActivity.class, intent).setup();
        TestUtil.settle();
        // the cards come back after a rotation
        controller.recreate();
        TestUtil.settle();
        WordItemListActivity cards = controller.get();
        // Runs frames so the pager attaches its card fragments.
        TestUtil.frames();
        ViewPager2 pager = cards.findViewById(R.id.vp_word);
        VpWordAdapter adapter = (VpWordAdapter) pager.getAdapter();
        // One card for each of book 1's 85 words.
        assertEquals(85, adapter.getItemCount());
        int current = pager.getCurrentItem();
        // After the recreate the pager still shows word 5.
        assertEquals(5L, (long) adapter.getList().get(current).getWordID());

        DaoSession user = app().getUserRecordDaoSession();
        // The card's fragment is found by the tag "f" plus the current item.
        View card = cards.getSupportFragmentManager().findFragmentByTag("f" + current).getView();
        assertEquals("autumn", ((TextView) card.findViewById(R.id.topic_word)).getText().toString());
        String url = "http://media.example/en/word/autumn.mp3";
        // The card's word and example buttons each play their own URL.
        assertTrue(TestUtil.plays(TestUtil.expectAudio(url), url, card.findViewById(R.id.topic_voice_btn)));
        url = "http://media.example/en/sentence/autumn_example.mp3";
        assertTrue(TestUtil.plays(TestUtil.expectAudio(url), url, card.findViewById(R.id.example_voice_btn)));
        card.findViewById(R.id.add_rawly_btn).performClick();
        // The card's toggle stores word 5 as a new word, shows the in-book mark and keeps raw_icon
        // hidden.
        assertEquals(5L, (long) user.getRawlyWordDao().loadAll().get(0).getWordID());
        assertEquals(View.VISIBLE, card.findViewById(R.id.in_raw).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.not_in_raw).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.raw_icon).getVisibility());
        // tapped again, the word leaves the new-word book; the hint icon stays hidden
        card.findViewById(R.id.add_rawly_btn).performClick();
        assertEquals(0, user.getRawlyWordDao().count());
        assertEquals(View.VISIBLE, card.findViewById(R.id.not_in_raw).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.in_raw).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.raw_icon).getVisibility());

        // Bookmarks the current card, moves to the next one and bookmarks again. One row remains,
        // holding the next word.
        cards.findViewById(R.id.book_mark).performClick();
        pager.setCurrentItem(current + 1, false);
        long next = adapter.getList().get(current + 1).getWordID();
        cards.findViewById(R.id.book_mark).performClick();
        assertEquals(1, user.getBookMarkDao().count());
        assertEquals(next, (long) user.getBookMarkDao().loadAll().get(0).getWordId());

        cards.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        // The result carries the last bookmarked word's id.
        assertEquals(next, shadowOf(cards).getResultIntent().getLongExtra("word_position", 0));
    }
}
