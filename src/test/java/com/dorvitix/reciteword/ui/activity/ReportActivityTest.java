/*
 * Robolectric tests of the score report, started with a score, book id 1 and a score type. The
 * report shows the score, writes a pass or fail label and sets the dashboard color at a pass line
 * of 60. Its buttons start a new choice test, open the score history or end the session. Tests
 * that check finishing start the test activity first, so they can see that the report closes it as
 * well.
 */
package com.dorvitix.reciteword.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.dorvitix.reciteword.ui.view.ScoreDashboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The report shows the score against the pass line and leads to history, a new test or the end. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void passLineIsSixty() throws Exception {
        // mProgressColor is private, so reflection reads the color the dashboard chose.
        Field color = ScoreDashboardView.class.getDeclaredField("mProgressColor");
        color.setAccessible(true);
        // 60 and 59 sit on either side of the line: 60 gives the pass label and 0xFF007AFF, while
        // 59 gives the fail label and 0xFFFF2D55.
        ReportActivity pass = report(60, 0);
        assertEquals("60", ((TextView) pass.findViewById(R.id.score)).getText().toString());
        assertEquals("合格", ((TextView) pass.findViewById(R.id.score_desc)).getText().toString());
        assertEquals(0xFF007AFF, color.getInt(pass.findViewById(R.id.score_bg)));
        ReportActivity fail = report(59, 0);
        assertEquals("59", ((TextView) fail.findViewById(R.id.score)).getText().toString());
        assertEquals("不合格", ((TextView) fail.findViewById(R.id.score_desc)).getText().toString());
        assertEquals(0xFFFF2D55, color.getInt(fail.findViewById(R.id.score_bg)));
    }

    @Test
    public void newTestRestartsChoiceTest() throws Exception {
        // The choice test is running under the report, as in real use.
        Activity choose = test(ChooseTestActivity.class);
        ReportActivity report = report(80, 0);
        // New test finishes both the report and the old choice test, then starts a fresh
        // ChooseTestActivity for the same book.
        report.findViewById(R.id.new_test).performClick();
        assertTrue(report.isFinishing());
        assertTrue(choose.isFinishing());
        Intent again = shadowOf(report).getNextStartedActivity();
        assertEquals(ChooseTestActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1L, again.getLongExtra("book_id", -1));
    }

    @Test
    public void spellReportOpensHistoryAndEnds() throws Exception {
        Activity spell = test(SpellTestActivity.class);
        ReportActivity report = report(40, 1);
        report.findViewById(R.id.search_history).performClick();
        // History receives the book id and the report's score type, 1 for the spelling test.
        Intent history = shadowOf(report).getNextStartedActivity();
        assertEquals(ScoreHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(1L, history.getLongExtra("book_id", -1));
        assertEquals(1, history.getIntExtra("score_type", -1));
        // Opening the history leaves both activities running; only end_test finishes them.
        assertTrue(!report.isFinishing() && !spell.isFinishing());
        report.findViewById(R.id.end_test).performClick();
        assertTrue(report.isFinishing());
        assertTrue(spell.isFinishing());
    }

    /**
     * Starts a test activity of the given class for book 1.
     */
    private static Activity test(Class<? extends Activity> type) throws Exception {
        return TestUtil.start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("book_id", 1L));
    }

    /**
     * Builds the report's intent with the three extras it reads: score, book_id and score_type.
     */
    private static ReportActivity report(int score, int type) throws Exception {
        return TestUtil.start(ReportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("score", score).putExtra("book_id", 1L).putExtra("score_type", type));
    }
}
