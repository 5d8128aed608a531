/*
 * Robolectric tests of the home shelf, a grid of the user's added books that ends in an add tile.
 * Tapping that tile opens a dialog listing catalog books. Picking a book not yet added stores a
 * NewBook row in the user-record session and adds its tile to the grid. A long press switches
 * every tile into remove mode, and removing a book deletes its bookmark and new-word rows. Each
 * test seeds the database first if it needs rows, starts the activity, drives it by clicks and
 * reads the results back through the DAOs.
 */
package com.dorvitix.reciteword.ui.activity;

import static com.dorvitix.reciteword.TestUtil.app;
import static com.dorvitix.reciteword.TestUtil.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.dorvitix.reciteword.greendao.DaoSession;
import com.dorvitix.reciteword.model.BookMark;
import com.dorvitix.reciteword.model.NewBook;
import com.dorvitix.reciteword.model.RawlyWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home shelf. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Launches the shelf with a plain intent. Rows a test needs must be inserted before this call,
     * because the grid built at start already reflects them.
     */
    private MainActivity start() throws InterruptedException {
        return TestUtil.start(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    /**
     * The add tile is the grid's last row, at getItemCount() - 1. Each call opens a fresh dialog,
     * so its view types show which books are stored at that moment.
     */
    private RecyclerView openAddBookDialog(RecyclerView grid) {
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.recycler_view);
    }

    @Test
    public void addTileAddsABookOnceAndTheBookOpens() throws InterruptedException {
        MainActivity main = start();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // The ad container starts with no children in the test.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ads_content)).getChildCount());

        RecyclerView books = openAddBookDialog(grid);
        // The dialog lists two catalog books, and neither is added yet, so row 0 has view type 1.
        assertEquals(2, books.getAdapter().getItemCount());
        // view type 1 is the delegate of recycler_item_dialog_not_in
        assertEquals(1, books.getAdapter().getItemViewType(0));
        assertEquals("基础英语词汇", ((TextView) row(books, 0).findViewById(R.id.book_name)).getText().toString());
        // Picking a book closes the dialog and stores one NewBook row. The grid grows from 1 (only
        // the add tile) to 2.
        row(books, 0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, app().getUserRecordDaoSession().getNewBookDao().count());
        assertEquals(2, grid.getAdapter().getItemCount());
        // The tile's word count for book 1 is 85, the same number of words the dictionary test
        // lists for that book.
        assertEquals("85", ((TextView) row(grid, 0).findViewById(R.id.word_num)).getText().toString());

        // an added book is listed in recycler_item_dialog_in, and tapping it adds nothing
        books = openAddBookDialog(grid);
        // Once added, book 1 switches to view type 0, while the second catalog book keeps type 1.
        assertEquals(0, books.getAdapter().getItemViewType(0));
        assertEquals(1, books.getAdapter().getItemViewType(1));
        // Tapping an already added book only closes the dialog: the row count stays 1 and the grid
        // stays at 2.
        row(books, 0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, app().getUserRecordDaoSession().getNewBookDao().count());
        assertEquals(2, grid.getAdapter().getItemCount());

        // A book tile opens CategoryActivity, and the book id travels under the key "bookId".
        row(grid, 0).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(1L, category.getLongExtra("bookId", 0));

        // back leaves through the exit popup's listener
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void longPressShowsRemoveAndRemoveDeletesTheBooksRecords() throws InterruptedException {
        // These rows go in before start so the shelf loads them.
        DaoSession user = app().getUserRecordDaoSession();
        // a saved book the catalog no longer lists is not shown
        user.getNewBookDao().insert(new NewBook(0L));
        // The grid counts 3: the tiles for books 1 and 2 plus the add tile.
        user.getNewBookDao().insert(new NewBook(1L));
        user.getNewBookDao().insert(new NewBook(2L));
        // One bookmark and one new word belong to book 1, and one new word to book 2, so the
        // removal below must delete book 1's rows only.
        user.getBookMarkDao().insert(new BookMark(null, 1L, 5L));
        user.getRawlyWordDao().insert(new RawlyWord(null, 1L, 5L, "x"));
        user.getRawlyWordDao().insert(new RawlyWord(null, 2L, 101L, "y"));
        MainActivity main = start();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());

        // The long press is consumed (it returns true) and turns on the remove icon on other tiles
        // too; row 1 is checked here.
        assertTrue(row(grid, 0).performLongClick());
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.remove_book_icon).getVisibility());
        // a tap hides the icons and opens nothing
        row(grid, 1).performClick();
        // In remove mode a tap only leaves the mode, so no activity is started.
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.remove_book_icon).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Remove mode is entered again from another tile, then row 0's remove button deletes book
        // 1.
        row(grid, 1).performLongClick();
        row(grid, 0).findViewById(R.id.remove_book_btn).performClick();
        assertEquals("新书已移除", ShadowToast.getTextOfLatestToast());
        // Two tiles remain, book 2 and the add tile. NewBook keeps ids 0 and 2, book 1's bookmark
        // is gone, and only book 2's new word is left.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("四级核心词汇", ((TextView) row(grid, 0).findViewById(R.id.book_name)).getText().toString());
        assertEquals(2, user.getNewBookDao().count());
        assertEquals(0, user.getBookMarkDao().count());
        assertEquals(1, user.getRawlyWordDao().count());
        assertEquals(Long.valueOf(2), user.getRawlyWordDao().loadAll().get(0).getBookID());
        // the removed book can be added again, the other one stays marked as added
        RecyclerView books = openAddBookDialog(grid);
        // Book 1 is back to type 1 so it can be picked again.
        assertEquals(1, books.getAdapter().getItemViewType(0));
        assertEquals(0, books.getAdapter().getItemViewType(1));
    }
}
