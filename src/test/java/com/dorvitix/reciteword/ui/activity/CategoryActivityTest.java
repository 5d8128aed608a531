/*
 * Opens the book screen for book 2 and checks its title. It then checks that the description
 * button shows the stored memo on the first click and hides it on the second. Finally, it checks
 * that each of three entries starts its screen with the book's id and name in the bun bundle.
 */
package com.dorvitix.reciteword.ui.activity;

import static com.dorvitix.reciteword.TestUtil.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void showsTheBookAndOpensItsScreens() throws InterruptedException {
        // The book screen takes its id as the long extra bookId, not in a bundle.
        CategoryActivity category = TestUtil.start(CategoryActivity.class,
                new Intent(app(), CategoryActivity.class).putExtra("bookId", 2L));
        assertEquals("四级核心词汇", ((TextView) category.findViewById(R.id.category_title)).getText().toString());

        TextView memo = category.findViewById(R.id.book_desc_text);
        category.findViewById(R.id.book_desc_btn).performClick();
        assertEquals(View.VISIBLE, memo.getVisibility());
        // The memo shown must equal the one the book info database holds for book 2.
        assertEquals(app().getBookInfoDaoSession().getBookDescriptionDao().load(2L).getBookMemo(), memo.getText().toString());
        category.findViewById(R.id.book_desc_btn).performClick();
        assertEquals(View.GONE, memo.getVisibility());

        int[] entries = {R.id.word_dic, R.id.rawly_word_books, R.id.word_test};
        Class<?>[] screens = {WordDictActivity.class, RawlyWordBooksActivity.class, WordTestListActivity.class};
        // entries and screens pair up by index. Each loop turn takes its intent off the started
        // queue, so the next turn sees only the intent its own click started.
        for (int i = 0; i < entries.length; i++) {
            category.findViewById(entries[i]).performClick();
            Intent next = shadowOf(category).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Bundle bun = next.getBundleExtra("bun");
            assertEquals(2L, bun.getLong("book_id"));
            assertEquals("四级核心词汇", bun.getString("book_name"));
        }
    }
}
