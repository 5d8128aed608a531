/*
 * Robolectric tests of a book's dictionary. The words are listed in a RecyclerView under letter
 * headers, and a side bar jumps to a letter's header while a dialog shows that letter. Tapping a
 * word opens the cards activity for a result, and the word id it returns under "word_position" is
 * scrolled to the top. The bookmark button scrolls to the bookmarked word or shows a toast when
 * there is none.
 */
package com.dorvitix.reciteword.ui.activity;

import static com.dorvitix.reciteword.TestUtil.app;
import static com.dorvitix.reciteword.TestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.dorvitix.reciteword.model.BookMark;
import com.dorvitix.reciteword.ui.view.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The dictionary of a book. */
@RunWith(RobolectricTestRunner.class)
public class WordDictActivityTest {

    /**
     * Opens the dictionary of book 1.
     */
    private WordDictActivity start() throws InterruptedException {
        return TestUtil.start(WordDictActivity.class, TestUtil.bun(WordDictActivity.class, 1L, "基础英语词汇"));
    }

    /**
     * Binds each row in turn and returns the first whose view with the given id shows the text.
     * Rows without that view are skipped, and no match throws with the text.
     */
    private static int rowOf(RecyclerView list, String text, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView view = row(list, i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Measures and lays out the list at 1080 by 1920, so pending scrolls take effect before the
     * first visible position is read.
     */
    private static int firstVisible(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void listsWordsUnderLettersAndJumps() throws InterruptedException {
        WordDictActivity dict = start();
        RecyclerView list = dict.findViewById(R.id.recycler_view);
        // 85 words under 18 letter headers
        assertEquals(103, list.getAdapter().getItemCount());
        int headerP = rowOf(list, "P", R.id.word_head);
        assertTrue(rowOf(list, "apple", R.id.topic_word) > rowOf(list, "A", R.id.word_head));

        SideBar sideBar = dict.findViewById(R.id.sideBar);
        // The bar is given a 40 by 2600 size so that a touch's y maps to a letter.
        sideBar.layout(0, 0, 40, 2600);
        long now = SystemClock.uptimeMillis();
        // Touching down at y 1550 selects P: it shows P in the dialog and puts P's header first.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 1550, 0));
        TextView letter = dict.findViewById(R.id.tv_dialog);
        assertEquals("P", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals(headerP, firstVisible(list));

        // scrolled into B's words, the bar highlights B; touching B goes to its header
        int headerB = rowOf(list, "B", R.id.word_head);
        // Lifting the touch ends that selection before the list is scrolled elsewhere.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 1550, 0));
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(rowOf(list, "bread", R.id.topic_word), 0);
        // Lays out again so the scroll to bread takes effect before the next touch.
        firstVisible(list);
        // Touching at y 150 selects B, and the list jumps back to B's header.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 150, 0));
        assertEquals("B", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals(headerB, firstVisible(list));

        // a tapped word opens the cards; the word they return is scrolled to
        int autumn = rowOf(list, "autumn", R.id.topic_word);
        int bread = rowOf(list, "bread", R.id.topic_word);
        row(list, autumn).performClick();
        Intent cards = shadowOf(dict).getNextStartedActivityForResult().intent;
        assertEquals(WordItemListActivity.class.getName(), cards.getComponent().getClassName());
        // The card request carries autumn's word id (5) and the book id.
        assertEquals(5L, cards.getLongExtra("word_id", 0));
        assertEquals(1L, cards.getLongExtra("book_id", 0));
        // The returned value is word id 6, bread, and the list scrolls to that word's row.
        shadowOf(dict).receiveResult(cards, Activity.RESULT_OK, new Intent().putExtra("word_position", 6L));
        assertEquals(bread, firstVisible(list));

        String url = "http://oss.aliyuncs.com/zitidashi/en/word/apple.mp3";
        // The audio is expected from a URL built from the word; tapping apple's speaker must play
        // it.
        List<MediaPlayer> players = TestUtil.expectAudio(url);
        assertTrue(TestUtil.plays(players, url, row(list, rowOf(list, "apple", R.id.topic_word)).findViewById(R.id.topic_voice_btn)));
    }

    @Test
    public void bookmarkJumpsToItsWordOrToastsWhenNone() throws InterruptedException {
        WordDictActivity dict = start();
        dict.findViewById(R.id.book_mark).performClick();
        // With no bookmark stored, the button only shows a toast.
        assertEquals("暂无书签", ShadowToast.getTextOfLatestToast());

        RecyclerView list = dict.findViewById(R.id.recycler_view);
        int bread = rowOf(list, "bread", R.id.topic_word);
        // The bookmark is inserted after start and is read when the button is clicked, so it
        // scrolls straight to bread.
        app().getUserRecordDaoSession().getBookMarkDao().insert(new BookMark(null, 1L, 6L));
        dict.findViewById(R.id.book_mark).performClick();
        assertEquals(bread, firstVisible(list));
    }
}
