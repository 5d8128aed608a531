/*
 * Draws a line chart of stored test scores for one book and one score type. onCreate reads both
 * keys from the launching intent. initData then queries the user-record session for matching
 * TestScoreHistory rows and turns them into chart entries. initView configures the chart and hands
 * it those entries, so initData must run first.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.Common;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.greendao.TestScoreHistoryDao;
import com.dorvitix.reciteword.model.TestScoreHistory;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class ScoreHistoryActivity extends BaseActivity {

    private int defaultBookId = -1;
    private Long bookId;
    private int scoreType;
    private List<Entry> entries = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_history);
        initCustomActionBar();

        Intent intent = getIntent();
        // The int default -1 is widened to long and used when the intent has no book_id; the query
        // then matches only rows whose BookId is -1.
        bookId = intent.getLongExtra("book_id", defaultBookId);
        // Without a score_type extra the chart shows choose-type scores, while SpellTestActivity
        // stores its rows with the spell type.
        scoreType = intent.getIntExtra("score_type", Common.TEST_SCORE_CHOOSE_TYPE);

        initData();
        initView();
    }

    private void initData() {

        // Rows come back in ascending Id order, so the lowest-Id records sit at the left of the
        // line.
        List<TestScoreHistory> histories = getApp().getUserRecordDaoSession().getTestScoreHistoryDao().queryBuilder()
                .where(TestScoreHistoryDao.Properties.BookId.eq(bookId))
                .where(TestScoreHistoryDao.Properties.ScoreType.eq(scoreType))
                .orderAsc(TestScoreHistoryDao.Properties.Id)
                .list();

        for (int i=0; i < histories.size(); i++){
            TestScoreHistory testScoreHistory = histories.get(i);
            // X positions start at 1, so the third stored score is plotted at x = 3 with its score
            // as the y value.
            entries.add(new Entry(i + 1, testScoreHistory.getScore()));
        }
    }

    private void initView(){

        LineChart mvLineChart = findViewById(R.id.mvDetailLineChart);
        mvLineChart.setDrawBorders(true);
        mvLineChart.setNoDataText("暂无数据");

        XAxis xAxis = mvLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);

        YAxis yAxis = mvLineChart.getAxisLeft();
        YAxis rightAxis = mvLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        yAxis.setGranularity(10f);
        // The left axis is fixed to 0–100 in steps of 10, the range of the integer percentage
        // SpellTestActivity computes.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);

        LineDataSet dataSet = new LineDataSet(entries, "分数");
        LineData data = new LineData(dataSet);
        mvLineChart.setData(data);
    }
}
