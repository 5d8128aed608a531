/*
 * Robolectric tests of the new-word list of book 1, opened with the book id and title. The list
 * shows only that book's RawlyWord rows; when there are none, the empty tag appears instead.
 * Tapping a word opens its page for a result, and a RESULT_OK coming back reloads the list from
 * the DAO. A long press shows a remove button that deletes the row and shows a toast.
 */
package com.dorvitix.reciteword.ui.activity;

import static com.dorvitix.reciteword.TestUtil.app;
import static com.dorvitix.reciteword.TestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.dorvitix.reciteword.greendao.RawlyWordDao;
import com.dorvitix.reciteword.model.RawlyWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The new-word book of a book. */
@RunWith(RobolectricTestRunner.class)
public class RawlyWordBooksActivityTest {

    /**
     * TestUtil.bun builds the intent for book 1 with its title.
     */
    private RawlyWordBooksActivity start() throws InterruptedException {
        return TestUtil.start(RawlyWordBooksActivity.class, TestUtil.bun(RawlyWordBooksActivity.class, 1L, "基础英语词汇"));
    }

    @Test
    public void emptyBookShowsTheTag() throws InterruptedException {
        // The only stored word belongs to book 2, so book 1's list is empty.
        app().getUserRecordDaoSession().getRawlyWordDao().insert(new RawlyWord(null, 2L, 101L, "abandon"));
        assertEquals(View.VISIBLE, start().findViewById(R.id.no_word_tag).getVisibility());
    }

    @Test
    public void listsOpensReloadsAndRemovesWords() throws InterruptedException {
        RawlyWordDao dao = app().getUserRecordDaoSession().getRawlyWordDao();
        // Two words go to book 1 and one to book 2, so the list shows 2 rows.
        dao.insert(new RawlyWord(null, 1L, 5L, "autumn"));
        dao.insert(new RawlyWord(null, 1L, 6L, "bread"));
        dao.insert(new RawlyWord(null, 2L, 101L, "abandon"));
        RawlyWordBooksActivity book = start();
        RecyclerView list = book.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is autumn (word id 5), the first one inserted. It opens WordItemActivity for a
        // result with request code 204.
        row(list, 0).performClick();
        ShadowActivity.IntentForResult word = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(WordItemActivity.class.getName(), word.intent.getComponent().getClassName());
        assertEquals(204, word.requestCode);
        assertEquals(5L, word.intent.getLongExtra("word_id", 0));
        // the word was taken out on its page; the list reloads on the way back
        dao.deleteByKey(dao.loadAll().get(0).getId());
        // After the reload only bread remains.
        shadowOf(book).receiveResult(word.intent, Activity.RESULT_OK, null);
        assertEquals(1, list.getAdapter().getItemCount());

        assertTrue(row(list, 0).performLongClick());
        View remove = row(list, 0).findViewById(R.id.remove_raw_btn);
        assertEquals(View.VISIBLE, remove.getVisibility());
        // The toast text is the word followed by a fixed suffix. Only book 2's row is left in the
        // table.
        remove.performClick();
        assertEquals("bread已从生词本移除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(1, dao.count());
    }
}
