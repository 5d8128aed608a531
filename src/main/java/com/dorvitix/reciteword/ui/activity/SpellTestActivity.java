/*
 * Runs a spelling quiz over one book: the user sees a word's meaning and a letter hint and types
 * the word. onCreate picks up to 20 random topic ids from the book's index. initQuestion then
 * loads the current word and initView resets the screen for it, and this pair runs again for each
 * later question. A correct answer advances after a delay, while a wrong one opens the word's
 * detail page and advances when that page returns RESULT_OK. After the last question the
 * percentage score is stored in the user-record database and the report page opens.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.Common;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.greendao.BookIndexDao;
import com.dorvitix.reciteword.greendao.TestScoreHistoryDao;
import com.dorvitix.reciteword.model.BookIndex;
import com.dorvitix.reciteword.model.TestScoreHistory;
import com.dorvitix.reciteword.model.Words;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SpellTestActivity extends BaseActivity implements View.OnClickListener {

    private int defaultBookId = -1;

    private Long bookId;
    private TextView tvNum;
    private TextView tvInterpret;
    private EditText inputEt;
    private TextView tvHint;
    private ImageView trueIv;
    private ImageView errorIv;
    /**
     * Zero-based position in wordIndexList, read by initQuestion and by the progress label.
     */
    private int currentIndex;
    private Words currentWord;
    /**
     * Upper bound on questions, lowered by initData to the number of words in the book.
     */
    private int questionNum = 20;
    private List<Long> wordIndexList = new ArrayList<>();
    /**
     * Set once an answer is graded and cleared by initView, so each question takes one graded
     * submission.
     */
    private Boolean isChoose;
    /**
     * Count of correct answers, used only for the final score.
     */
    private int trueNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spell_test);
        Intent intent = getIntent();
        bookId = intent.getLongExtra("book_id", defaultBookId);

        tvNum = findViewById(R.id.test_num);
        tvInterpret = findViewById(R.id.topic_word_interpret);
        tvHint = findViewById(R.id.topic_word_hint);
        inputEt = findViewById(R.id.word_input);

        trueIv = findViewById(R.id.true_icon);
        errorIv = findViewById(R.id.error_icon);

        initCustomActionBar();
        // Order matters: initData fills wordIndexList, initQuestion reads it to set currentWord,
        // and initView reads currentWord.
        initData();
        initQuestion();
        initView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 202 is the one goWordItem uses, so only a detail page opened after a wrong
        // answer moves the quiz on, and only when it finishes with RESULT_OK.
        if (requestCode == 202 && resultCode == RESULT_OK){
            nextQuestion();
        }
    }

    private void initData(){
        currentIndex = 0;
        List<BookIndex> bookWordIndexList = getApp().getBookInfoDaoSession().getBookIndexDao()
                .queryBuilder().where(BookIndexDao.Properties.BookId.eq(bookId)).list();
        // 打乱顺序
        Collections.shuffle(bookWordIndexList);
        // 随机获取 questionNum 条数据，书中单词不足时题数随之减少
        questionNum = Math.min(questionNum, bookWordIndexList.size());
        // After the shuffle the first questionNum entries form a random sample; with 35 words in
        // the book 20 are asked, and with 12 words all 12 are asked.
        bookWordIndexList = bookWordIndexList.subList(0, questionNum);
        for (int i=0; i<bookWordIndexList.size(); i++){
            BookIndex bookIndex = bookWordIndexList.get(i);
            // The topic id is kept and later used as the key for loading the word from the
            // all-words session.
            wordIndexList.add(bookIndex.getTopicId());
        }
    }

    private void initQuestion(){
        Long wordIndex = wordIndexList.get(currentIndex);
        // load looks the word up by primary key in the all-words database, a separate session from
        // the book index.
        currentWord = getApp().getAllWordsDaoSession().getWordsDao().load(wordIndex);
    }
    private void initView() {
        isChoose = false;
        trueIv.setVisibility(View.GONE);
        errorIv.setVisibility(View.GONE);
        inputEt.setText("");

        // With currentIndex 4 and 20 questions this shows (5/20).
        String showNum = "(" + (currentIndex + 1) + "/" + questionNum + ")";
        tvNum.setText(showNum);

        tvInterpret.setText(currentWord.getWordInterpret());

        // The hint shows the first two letters and one asterisk per remaining letter, so a word of
        // length 7 becomes its first two letters plus five asterisks; a one-letter word shows itself.
        String firstWord = currentWord.getTopicWord().substring(0, Math.min(2, currentWord.getTopicWord().length()));
        String star = "";
        for (int i =0; i < currentWord.getTopicWord().length() - 2; i++) {
            star += "*";
        }
        String hint = firstWord + star;
        tvHint.setText(hint);

        // Listeners are set again for each question, and each call replaces the previous listener
        // on that view.
        View submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);

        View searchBtn = findViewById(R.id.search);
        searchBtn.setOnClickListener(this);

        findViewById(R.id.clear_input).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_input:
                inputEt.setText("");
                break;
            case R.id.submit_btn:
                //只能提交一次
                if (isChoose) {
                    break;
                }
                String writeAnswer = inputEt.getText().toString();
                // An empty submission only shows a toast; it neither counts as wrong nor advances,
                // and takes no lock, so the question can still be answered.
                if (writeAnswer.length() > 0) {
                    isChoose = true;
                    // The comparison is exact and case-sensitive, so leading or trailing spaces
                    // make the answer wrong.
                    if (writeAnswer.equals(currentWord.getTopicWord())) {
                        trueNum += 1;
                        trueIv.setVisibility(View.VISIBLE);
                        // The lock stays set during the delay, so the same answer cannot be
                        // counted twice before initView clears it.
                        nextQuestion();
                    } else {
                        errorIv.setVisibility(View.VISIBLE);
                        // A wrong answer keeps isChoose set, so it cannot be resubmitted; the quiz
                        // moves on only from onActivityResult.
                        goWordItem();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请输入答案", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.search:
                //到单词详情页
                Intent goWordItemIntent = new Intent(SpellTestActivity.this, WordItemActivity.class);
                goWordItemIntent.putExtra("book_id", bookId);
                goWordItemIntent.putExtra("word_id", currentWord.getWordID());
                stratActivityByRightTransferAnim(goWordItemIntent);
                break;
        }
    }

    // 判断后继续做下一题
    public void nextQuestion() {
        // The Handler is created on the main thread from click or result callbacks, so the delayed
        // step runs there and can update views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                currentIndex += 1;

                // After the last question, e.g. when currentIndex reaches 20 with 20 questions,
                // the report step runs instead of another question.
                if (currentIndex <= questionNum - 1) {
                    initQuestion();
                    initView();
                } else {
                    goReportPage();
                }
            }
        }, 500);
    }

    // 答案不正确 看详情
    public void goWordItem() {
        // The TimerTask runs on the timer's own background thread, not the main thread, 500 ms
        // after the wrong mark is shown.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                //到单词详情页
                Intent goWordItemIntent = new Intent(SpellTestActivity.this, WordItemActivity.class);
                goWordItemIntent.putExtra("book_id", bookId);
                goWordItemIntent.putExtra("word_id", currentWord.getWordID());
                // Request code 202 routes the detail page's result back to onActivityResult.
                startActivityForResult(goWordItemIntent, 202);
                // 任务只执行一次，结束定时器线程
                timer.cancel();
            }
        };
        timer.schedule(task, 500);
    }

    // 到结果页面
    public void goReportPage() {
        Handler handler = new Handler();
        // This second 500 ms delay follows the one in nextQuestion, so the last answer's mark
        // stays visible for about a second before scoring.
        handler.postDelayed(new Runnable() {
            public void run() {
                // Integer division truncates: 13 correct out of 20 gives 1300 / 20 = 65, and 2 out
                // of 3 gives 66.
                int finalScore = trueNum * 100 / questionNum;
                // The score is stored before the report opens, and the report intent carries the
                // same score with the spell type, which ScoreHistoryActivity filters on when
                // charting.
                setScoreHistory(finalScore);

                Intent goReportPageIntent = new Intent(SpellTestActivity.this, ReportActivity.class);
                goReportPageIntent.putExtra("score", finalScore);
                goReportPageIntent.putExtra("book_id", bookId);
                goReportPageIntent.putExtra("score_type", Common.TEST_SCORE_SPELL_TYPE);
                stratActivityByRightTransferAnim(goReportPageIntent);
            }
        }, 500);
    }


    public void setScoreHistory(int finalScore) {

        // 存用户记录
        TestScoreHistoryDao scoreHistoryDao = getApp().getUserRecordDaoSession().getTestScoreHistoryDao();
        TestScoreHistory testScoreHistory = new TestScoreHistory();
        testScoreHistory.setBookId(bookId);
        testScoreHistory.setScore(finalScore);
        // Stored as milliseconds since the epoch.
        testScoreHistory.setDatetime(new Date().getTime());
        testScoreHistory.setScoreType(Common.TEST_SCORE_SPELL_TYPE);

        scoreHistoryDao.insert(testScoreHistory);
    }
}
