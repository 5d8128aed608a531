/*
 * Checks the app's start. The app has copied and opened its databases, the launcher hands off to
 * the main screen and finishes, and the home grid holds a single tile, the add tile. A second test
 * expects copying a database that does not exist to throw and leave no file behind.
 */
package com.dorvitix.reciteword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvitix.reciteword.ui.activity.MainActivity;
import com.dorvitix.reciteword.utils.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the home screen over the copied and opened databases. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithAddTile() throws Exception {
        InitApp app = TestUtil.app();
        // The database file must be on disk, so the count checks below read the copied file.
        assertTrue(app.getDatabasePath(Config.getDbFileName(Config.DB_ALL_WORDS)).exists());
        assertEquals(170, app.getAllWordsDaoSession().getWordsDao().count());
        assertEquals(2, app.getBookInfoDaoSession().getBookListDao().count());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(index.isFinishing());

        // Starts the main screen with the very intent the launcher sent, then waits for its
        // loading to end.
        MainActivity main = TestUtil.start(MainActivity.class, next);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // A single item means no book has been added yet. That item is the add tile whose text is
        // checked below.
        assertEquals(1, grid.getAdapter().getItemCount());
        TextView tile = grid.getChildAt(0).findViewById(R.id.book_name);
        assertEquals("添加新书", tile.getText().toString());
    }

    @Test
    public void failedCopyStopsTheStartAndLeavesNoFile() {
        InitApp app = TestUtil.app();
        // missing.db names no database the app can copy, so the copy fails. The test expects
        // IllegalStateException and no partial file.
        assertThrows(IllegalStateException.class, () -> GreenDaoManager.copyDB2Local(app, "missing.db", true));
        assertFalse(app.getDatabasePath(Config.getDbFileName("missing.db")).exists());
    }
}
