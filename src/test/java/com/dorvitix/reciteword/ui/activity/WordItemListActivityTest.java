package com.dorvitix.reciteword.ui.activity;

import static com.dorvitix.reciteword.TestUtil.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.dorvitix.reciteword.greendao.DaoSession;
import com.dorvitix.reciteword.ui.adapter.VpWordAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J6: the word cards of a book. */
@RunWith(RobolectricTestRunner.class)
public class WordItemListActivityTest {

    @Test
    public void cardsOpenOnTheWordToggleNewWordAndMoveTheBookmark() throws InterruptedException {
        Intent intent = new Intent(app(), WordItemListActivity.class)
                .putExtra("word_id", 5L).putExtra("book_id", 1L).putExtra("position", 3);
        WordItemListActivity cards = TestUtil.start(WordItemListActivity.class, intent);
        TestUtil.frames();
        ViewPager2 pager = cards.findViewById(R.id.vp_word);
        VpWordAdapter adapter = (VpWordAdapter) pager.getAdapter();
        assertEquals(85, adapter.getItemCount());
        int current = pager.getCurrentItem();
        assertEquals(5L, (long) adapter.getList().get(current).getWordID());

        DaoSession user = app().getUserRecordDaoSession();
        View card = cards.getSupportFragmentManager().findFragmentByTag("f" + current).getView();
        card.findViewById(R.id.add_rawly_btn).performClick();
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

        cards.findViewById(R.id.book_mark).performClick();
        pager.setCurrentItem(current + 1, false);
        long next = adapter.getList().get(current + 1).getWordID();
        cards.findViewById(R.id.book_mark).performClick();
        assertEquals(1, user.getBookMarkDao().count());
        assertEquals(next, (long) user.getBookMarkDao().loadAll().get(0).getWordId());

        cards.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        assertEquals(next, shadowOf(cards).getResultIntent().getLongExtra("word_position", 0));
    }
}
