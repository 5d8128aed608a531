/*
 * Robolectric tests of the score-history chart, which is opened with a book id and a score type.
 * The activity loads the TestScoreHistory rows matching both values, oldest first, into one line
 * data set whose x values run 1, 2, 3 and so on. The helper starts the activity, lays out the
 * chart and draws it once before the data is inspected.
 */
package com.dorvitix.reciteword.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.TestUtil;
import com.dorvitix.reciteword.greendao.TestScoreHistoryDao;
import com.dorvitix.reciteword.model.TestScoreHistory;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history chart plots one book's scores of one test type, oldest first. */
@RunWith(RobolectricTestRunner.class)
public class ScoreHistoryActivityTest {

    @Test
    public void chartHoldsThisBooksScoresOfThisType() throws Exception {
        TestScoreHistoryDao dao = TestUtil.app().getUserRecordDaoSession().getTestScoreHistoryDao();
        // Of these five rows only three belong to book 1 with type 1: the scores 70, 50 and 90.
        long[][] rows = {{1, 70, 1}, {1, 40, 0}, {2, 99, 1}, {1, 50, 1}, {1, 90, 1}}; // book, score, type
        for (long[] r : rows) {
            // The time is 1000 times the rows already stored, so the rows get times 0, 1000, …,
            // 4000 and insertion order is time order.
            dao.insert(new TestScoreHistory(null, r[0], (int) r[1], 1000L * dao.count(), (int) r[2]));
        }
        LineDataSet set = chart(1L, 1).getData().getDataSetByIndex(0);
        assertEquals(3, set.getEntryCount());
        float[] scores = {70, 50, 90};
        for (int i = 0; i < 3; i++) {
            // X is the 1-based place in time order and y is the score.
            assertEquals(i + 1, set.getEntryForIndex(i).getX(), 0f);
            assertEquals(scores[i], set.getEntryForIndex(i).getY(), 0f);
        }
    }

    @Test
    public void noRowsLeaveChartEmpty() throws Exception {
        // Nothing is inserted here, yet one data set still exists, holding zero entries.
        assertEquals(0, chart(1L, 0).getData().getDataSetByIndex(0).getEntryCount());
    }

    /** Opens the history as the report does, draws its chart once and returns it. */
    private static LineChart chart(long bookId, int type) throws Exception {
        // Uses the same extras the report sends.
        ScoreHistoryActivity history = TestUtil.start(ScoreHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScoreHistoryActivity.class)
                        .putExtra("book_id", bookId).putExtra("score_type", type));
        LineChart chart = history.findViewById(R.id.mvDetailLineChart);
        // Lays out the chart at 600 by 400 and draws it onto an offscreen bitmap, so it has
        // rendered before its data is read.
        chart.layout(0, 0, 600, 400);
        chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        return chart;
    }
}
