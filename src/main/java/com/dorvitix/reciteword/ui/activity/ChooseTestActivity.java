/*
 * Runs a multiple-choice vocabulary quiz for one book: each question shows a topic word and four
 * meanings, one correct and three taken from other words of the same book. initData picks and
 * shuffles the topic ids and distractor ids once; initAdapter builds the four options for
 * currentIndex, and initView binds them and installs a one-pick click handler. A correct pick
 * advances through nextQuestion after a delay, while a wrong pick opens the word's explanation
 * page and advances only when that returns RESULT_OK. After the last question the percentage score
 * is saved to the user-record database and the report screen opens.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.Common;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.data.AdapterTestChooseItem;
import com.dorvitix.reciteword.greendao.BookIndexDao;
import com.dorvitix.reciteword.greendao.TestScoreHistoryDao;
import com.dorvitix.reciteword.greendao.WordsDao;
import com.dorvitix.reciteword.model.BookIndex;
import com.dorvitix.reciteword.model.TestScoreHistory;
import com.dorvitix.reciteword.model.Words;
import com.dorvitix.reciteword.utils.recyclerview.CommonAdapter;
import com.dorvitix.reciteword.utils.recyclerview.ItemViewDelegate;
import com.dorvitix.reciteword.utils.recyclerview.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChooseTestActivity extends BaseActivity implements View.OnClickListener {
    private Long bookId;
    /**
     * Fallback for getLongExtra when "book_id" is missing.
     */
    private int defaultBookId = -1;
    /**
     * Upper bound on questions; initData lowers it to fit the book, and it then serves as the
     * counter's total and the score divisor.
     */
    private int questionNum = 20;
    private TextView tvNum;
    private TextView tvTopic;
    private RecyclerView recyclerView;
    private CommonAdapter<AdapterTestChooseItem> rAdapter;
    private Words currentWord;
    /**
     * Word ids of the question topics, one per question, in asking order.
     */
    private List<Long> wordIndexList = new ArrayList<Long>();
    /**
     * Distractor word ids, three per question: question i uses entries 3i to 3i+2.
     */
    private List<Long> wordInterpretList = new ArrayList<Long>();
    /**
     * Count of questions answered right on the first pick, used for the final score.
     */
    private int trueNum = 0;
    private int currentIndex = 0;
    private List<AdapterTestChooseItem> dataSet = new ArrayList<AdapterTestChooseItem>();
    /**
     * Position of the correct option in dataSet after shuffling.
     */
    private int trueAnswerIndex = 0;
    /**
     * Set once an option is picked so further taps on the same question are ignored until initView
     * resets it.
     */
    private Boolean isChoose = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_test);
        //必须放在initData函数前面
        bookId = getIntent().getLongExtra("book_id", defaultBookId);
        tvNum = findViewById(R.id.test_num);
        tvTopic = findViewById(R.id.topic_word);
        initCustomActionBar();
        initData();
        initAdapter();
        initView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 matches goWordItem; any other result leaves the quiz on the question
        // already answered.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                nextQuestion();
            }
        }
    }

    private void initData() {
        currentIndex = 0;
        trueNum = 0;
        if(bookId == null ) {
            return;
        }
        BookIndexDao bookIndexDao = getApp().getBookInfoDaoSession().getBookIndexDao();
        //获取所有主题单词
        List<BookIndex> tempList = bookIndexDao.queryBuilder()
                .where(BookIndexDao.Properties.BookId.eq(bookId))
                .list();
        // Shuffling before taking the first rows makes the question set differ on each run.
        Collections.shuffle(tempList);
        // Each question takes four words (the topic and three distractors), so a book with fewer
        // than 4 * questionNum index rows gets fewer questions.
        questionNum = Math.min(questionNum, tempList.size() / 4);
        // Example: 50 index rows give min(20, 12) = 12 questions, so the first 12 shuffled rows
        // become topics.
        List<BookIndex> indexList = tempList.subList(0, questionNum);


        for(int i = 0; i < indexList.size(); i++){
            this.wordIndexList.add(indexList.get(i).getTopicId());
        }

        //获取所有释义单词
        tempList = bookIndexDao.queryBuilder()
                .where(BookIndexDao.Properties.BookId.eq(bookId))
                .where(BookIndexDao.Properties.TopicId.notIn(this.wordIndexList))
                .list();
        Collections.shuffle(tempList);
        indexList =  tempList.subList(0, 3 * questionNum);
        for(int i = 0; i < indexList.size(); i++){
            this.wordInterpretList.add(indexList.get(i).getTopicId());
        }
    }

    private void initAdapter(){
        dataSet.clear();
        WordsDao wordsDao = getApp().getAllWordsDaoSession().getWordsDao();
        AdapterTestChooseItem questChooseItem;
        // Words are loaded from a separate all-words database using ids collected from the book
        // index.
        currentWord = wordsDao.load(this.wordIndexList.get(currentIndex));
        int interpretIndex = currentIndex * 3;
        Words falseWords1 = wordsDao.load(this.wordInterpretList.get(interpretIndex));
        Words falseWords2 = wordsDao.load(this.wordInterpretList.get(interpretIndex + 1));
        Words falseWords3 = wordsDao.load(this.wordInterpretList.get(interpretIndex + 2));

        // The correct option is tagged 1 and the distractors 2 so the correct one can be found
        // after shuffling.
        questChooseItem = new AdapterTestChooseItem(currentWord, 1);
        dataSet.add(questChooseItem);
        questChooseItem = new AdapterTestChooseItem(falseWords1, 2);
        dataSet.add(questChooseItem);
        questChooseItem = new AdapterTestChooseItem(falseWords2, 2);
        dataSet.add(questChooseItem);
        questChooseItem = new AdapterTestChooseItem(falseWords3, 2);
        dataSet.add(questChooseItem);

        Collections.shuffle(dataSet);
        // Example: if shuffling gives [distractor, correct, distractor, distractor],
        // trueAnswerIndex becomes 1 and its tag returns to 2, so all four options first render
        // with the default layout.
        for(int i = 0; i < dataSet.size(); i++){
            AdapterTestChooseItem currentChooseItem = dataSet.get(i);
            if(currentChooseItem.answerState == 1){
                trueAnswerIndex = i;
                currentChooseItem.answerState = 2;
                break;
            }
        }

    }

    /**
     * Called once per question; it rebuilds the counter, topic text, layout manager and adapter
     * and resets isChoose, so it must follow initAdapter, which sets currentWord and dataSet.
     */
    private void initView() {
        findViewById(R.id.voice_btn).setOnClickListener(this);
        isChoose = false;
        // Shows, for example, "(3/12)" on the third of twelve questions.
        tvNum.setText("(" + (currentIndex + 1) + "/" + questionNum + ")");
        tvTopic.setText(currentWord.getTopicWord());
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The three delegates pick a layout by answerState: 2 default, 1 correct, 0 wrong; each
        // shows the option's interpretation text.
        rAdapter = new CommonAdapter<AdapterTestChooseItem>(this, dataSet, new CommonAdapter.CommonSupport<AdapterTestChooseItem>() {
            @Override
            public List<ItemViewDelegate<AdapterTestChooseItem>> getItemViewDelegateList() {

                List<ItemViewDelegate<AdapterTestChooseItem>> list = new ArrayList<ItemViewDelegate<AdapterTestChooseItem>>();
                list.add(new ItemViewDelegate<AdapterTestChooseItem>() {
                    @Override
                    public boolean isForViewType(AdapterTestChooseItem item, int position) {
                        return item.answerState == 2;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterTestChooseItem item, int position) {
                        TextView view = holder.getView(R.id.choose_item_text);
                        view.setText(item.chooseItem.getWordInterpret());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_choose_default;
                    }
                });
                list.add(new ItemViewDelegate<AdapterTestChooseItem>() {
                    @Override
                    public boolean isForViewType(AdapterTestChooseItem item, int position) {
                        return item.answerState == 1;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterTestChooseItem item, int position) {
                        TextView view = holder.getView(R.id.choose_item_text);
                        view.setText(item.chooseItem.getWordInterpret());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_choose_true;
                    }
                });
                list.add(new ItemViewDelegate<AdapterTestChooseItem>() {
                    @Override
                    public boolean isForViewType(AdapterTestChooseItem item, int position) {
                        return item.answerState == 0;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterTestChooseItem item, int position) {
                        TextView view = holder.getView(R.id.choose_item_text);
                        view.setText(item.chooseItem.getWordInterpret());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_choose_error;
                    }
                });
                return list;
            }
        });

        recyclerView.setAdapter(rAdapter);
        rAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //只能选择一次
                if(!isChoose) {
                    AdapterTestChooseItem adapterTestChooseItem = dataSet.get(position);
                    AdapterTestChooseItem trueadapterTestChooseItem = dataSet.get(trueAnswerIndex);

                    if (position == trueAnswerIndex) {
                        adapterTestChooseItem.answerState = 1;
                        trueNum = trueNum + 1;
                        //答题正确，跳转到下一题
                        nextQuestion();
                    } else {
                        // A wrong pick marks both the chosen option (0) and the correct one (1),
                        // so the redraw shows both.
                        adapterTestChooseItem.answerState = 0;
                        trueadapterTestChooseItem.answerState = 1;
                        //答题错误时进入到单词讲解页面
                        goWordItem();
                    }
                    // Redraws with the new states right away, while nextQuestion and goWordItem
                    // both act only after 500 ms.
                    rAdapter.notifyDataSetChanged();
                    isChoose = true;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Waits 500 ms on a Timer thread so the colored answers stay visible, then opens the
     * explanation page for the current word with request code 200; its RESULT_OK leads back into
     * nextQuestion.
     */
    public void goWordItem(){
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {//创建一个TimerTask对象
            @Override
            public void run(){
                Intent intent = new  Intent(ChooseTestActivity.this, WordItemActivity.class);
                intent.putExtra("book_id", bookId);
                intent.putExtra("word_id", currentWord.getWordID());
                startActivityForResult(intent, 200);
                // 任务只执行一次，结束定时器线程
                timer.cancel();
            }
        };
        //用上面新建的定时器，500ms后执行timerTask。
        timer.schedule(timerTask, 500);
    }

    /**
     * The Handler is created on the calling thread, so the increment and rebuild run there 500 ms
     * later; currentIndex counts from 0, so with 12 questions indexes 0 to 11 are shown and index
     * 12 goes to the report.
     */
    public void nextQuestion(){
        final Handler handler = new Handler();
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                currentIndex = currentIndex + 1;
                if(currentIndex <= (questionNum - 1)) {
                    initAdapter();
                    initView();
                }else{
                    goReportPage();
                }

            }
        };

        handler.postDelayed(runnable, 500);
    }


    public  void goReportPage(){

        final Handler handler = new Handler();
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                // Integer percentage, truncated: 7 right out of 12 gives 700 / 12 = 58.
                int score = trueNum * 100 / questionNum;
                setScoreHistory(score);
                Intent intent = new  Intent(ChooseTestActivity.this, ReportActivity.class);
                intent.putExtra("score", score);
                intent.putExtra("book_id", bookId);
                intent.putExtra("score_type", Common.TEST_SCORE_CHOOSE_TYPE);
                stratActivityByRightTransferAnim(intent);
            }
        };

        handler.postDelayed(runnable, 500);
    }

    /**
     * Stores one history row per finished quiz: book id, score, current time in milliseconds and
     * the choose-test score type.
     */
    public void setScoreHistory(int score){
        TestScoreHistoryDao testScoreHistoryDao = getApp().getUserRecordDaoSession().getTestScoreHistoryDao();
        TestScoreHistory testScoreHistory = new TestScoreHistory();
        testScoreHistory.setBookId(bookId);
        testScoreHistory.setScore(score);
        testScoreHistory.setDatetime(new Date().getTime());
        testScoreHistory.setScoreType(Common.TEST_SCORE_CHOOSE_TYPE);
        testScoreHistoryDao.insert(testScoreHistory);
    }

    @Override
    public void onClick(View v) {
        // Streams the word's audio from a remote base address plus the word's audio path; playback
        // starts once asynchronous preparation finishes.
        if(v.getId() == R.id.voice_btn){
            try {
                MediaPlayer wordMediaPlayer = new MediaPlayer();
                // setDataSource can throw IOException, which is caught below and only printed.
                wordMediaPlayer.setDataSource("http://oss.aliyuncs.com/zitidashi/en/word/"+currentWord.getWordAudioUrl());
                wordMediaPlayer.prepareAsync();
                wordMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener () {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        wordMediaPlayer.start();

                    }
                });
                // 播放结束（或出错）后释放播放器
                wordMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }
}
