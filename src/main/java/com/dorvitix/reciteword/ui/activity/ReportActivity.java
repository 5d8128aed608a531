/*
 * Shows the result of a finished test: the score on a dashboard view, its number, and a pass or
 * fail label. The score, book ID and test type come from intent extras. The three buttons open the
 * score history, restart the same kind of test, or end it; scoreType decides whether
 * ChooseTestActivity or SpellTestActivity is closed or started again.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.Common;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.ui.view.ScoreDashboardView;

/**
 * 测试报告页面
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

    // 本次分数
    private int score;

    /**
     * Pass mark: 60 counts as a pass and 59 as a fail.
     */
    private final static int EXAMINE_PASS_LINE = 60;

    // 单词书Id
    private Long bookId;

    private ScoreDashboardView scoreDashboardView;
    // 分数
    private TextView tvScore;
    // 合格和不合格的描述。
    private TextView tvScoreDesc;

    // -1 代表为 null
    private int defaultBookId = -1;

    // 本次测试的类型，0 代表是选择测试，1 代表是拼写测试
    private int scoreType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initCustomActionBar();

        // 获取intent
        Intent intent = getIntent();
        score = intent.getIntExtra("score", 0);

        // The -1 default is widened to long, so a missing "book_id" gives -1.
        bookId = intent.getLongExtra("book_id", defaultBookId);

        // If the extra is absent, the report is treated as a choice test.
        scoreType = intent.getIntExtra("score_type", Common.TEST_SCORE_CHOOSE_TYPE);

        scoreDashboardView = findViewById(R.id.score_bg);
        tvScore = findViewById(R.id.score);
        tvScoreDesc = findViewById(R.id.score_desc);

        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // 更新分数
        scoreDashboardView.setProgress(score);
        // The score is joined with an empty string so that setText gets text instead of a resource
        // ID.
        tvScore.setText(score + "");
        // 设置合格状态
        if (score >= EXAMINE_PASS_LINE) {
            tvScoreDesc.setText("合格");
        } else {
            tvScoreDesc.setText("不合格");
        }

        // 设置三个按钮的监听事件
        findViewById(R.id.search_history).setOnClickListener(this);
        findViewById(R.id.new_test).setOnClickListener(this);
        findViewById(R.id.end_test).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.search_history:
                // 查询测试历史
                Intent intent1 = new Intent(ReportActivity.this, ScoreHistoryActivity.class);
                // History is filtered by the same book and test type as this report.
                intent1.putExtra("book_id", bookId);
                intent1.putExtra("score_type", scoreType);
                stratActivityByRightTransferAnim(intent1);
                break;

            // The finished test activity and this report are both closed, and then a new instance
            // of the same test starts for the same book, so the old test is not left on the back
            // stack.
            case R.id.new_test: {
                // 重新开始测试
                Intent intent = null;
                if (scoreType == Common.TEST_SCORE_CHOOSE_TYPE) {
                    // 选择测试
                    // 关闭当前活动，并且关闭上一个测试活动
                    ActivityUtils.finishActivity(ChooseTestActivity.class);
                    finish();
                    intent = new Intent(this, ChooseTestActivity.class);
                } else {
                    // 拼写测试
                    ActivityUtils.finishActivity(SpellTestActivity.class);
                    finish();
                    intent = new Intent(this, SpellTestActivity.class);
                }
                // Only the book ID is passed on; the new test does not receive scoreType.
                intent.putExtra("book_id", bookId);
                stratActivityByRightTransferAnim(intent);
                break;
            }
            // Ending the test closes both the test activity and this report without starting
            // anything new.
            case R.id.end_test: {
                if (scoreType == Common.TEST_SCORE_CHOOSE_TYPE) {
                    // 选择测试
                    // 关闭当前活动，并且关闭上一个测试活动
                    ActivityUtils.finishActivity(ChooseTestActivity.class);
                } else {

                    ActivityUtils.finishActivity(SpellTestActivity.class);
                }
                finish();
            }
        }
    }
}
