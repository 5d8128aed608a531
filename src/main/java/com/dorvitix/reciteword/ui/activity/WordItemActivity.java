/*
 * Shows one word's details and lets the user toggle it in the new-word list, set it as the book's
 * bookmark, and play the word and example audio. onCreate reads the book and word ids from the
 * intent and checks whether a RawlyWord row exists for that pair, which chooses between the in_raw
 * and not_in_raw views. It then loads the Words row and binds the views and click handlers. raw
 * and words are set in onCreate and read by the click handlers, and addRawlyBook keeps raw in step
 * with the database.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.greendao.BookMarkDao;
import com.dorvitix.reciteword.greendao.RawlyWordDao;
import com.dorvitix.reciteword.model.BookMark;
import com.dorvitix.reciteword.model.RawlyWord;
import com.dorvitix.reciteword.model.Words;
import com.dorvitix.reciteword.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WordItemActivity extends BaseActivity implements View.OnClickListener {

    private RawlyWord raw;
    private Words words;
    private RawlyWordDao rawlyWordDao;
    private Long topicId;
    private Long bookId;
    private String actionBarTitle;
    /**
     * These are the getLongExtra defaults, so a missing id becomes the long value -1.
     */
    private int defaultBookId = -1;
    private int defaultTopicId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_item);
        Intent intent = getIntent();
        bookId = intent.getLongExtra("book_id", defaultBookId);
        topicId = intent.getLongExtra("word_id", defaultTopicId);
        rawlyWordDao = getApp().getUserRecordDaoSession().getRawlyWordDao();
        // A word counts as added only for this book, since the query matches both BookID and
        // WordID.
        raw = rawlyWordDao.queryBuilder()
                .where(RawlyWordDao.Properties.BookID.eq(bookId))
                .where(RawlyWordDao.Properties.WordID.eq(topicId))
                .unique();
        if (raw == null) {
            findViewById(R.id.not_in_raw).setVisibility(View.VISIBLE);
            findViewById(R.id.in_raw).setVisibility(View.GONE);
        } else {
            findViewById(R.id.not_in_raw).setVisibility(View.GONE);
            findViewById(R.id.in_raw).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set with no data before the screen closes.
                setResult(RESULT_OK);
                animFinish();
            }
        });
        initData();
        initView();

        getAd().loadBanner("ad_banner_test", findViewById(R.id.ads_content));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        animFinish();
        super.onBackPressed();
    }

    private void initData() {
        // load looks up by primary key, so the word_id extra is used as the Words key.
        words = getApp().getAllWordsDaoSession().getWordsDao().load(topicId);

    }

    private void initView() {
        // The raw icon shows until the add button has been pressed once, because that click saves
        // SHOW_RAW_ICON_TAG as false.
        if (Utils.getSettingNote(this, "local_file", "SHOW_RAW_ICON_TAG")) {
            findViewById(R.id.raw_icon).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.raw_icon).setVisibility(View.GONE);
        }
        // Without a word, no text is bound and none of the buttons below gets a click handler.
        if (words == null) {
            return;
        }
        TextView topicWord = findViewById(R.id.topic_word);
        TextView topicAccent = findViewById(R.id.topic_accent);
        TextView wordInterpret = findViewById(R.id.word_interpret);
        TextView topicExample = findViewById(R.id.topic_example);
        TextView exampleInterpret = findViewById(R.id.topic_example_interpret);
        topicWord.setText(words.getTopicWord());
        topicAccent.setText(words.getTopicAccent());
        wordInterpret.setText(words.getWordInterpret());
        topicExample.setText(words.getWordExample());
        exampleInterpret.setText(words.getWordExampleInterpret());

        findViewById(R.id.add_rawly_btn).setOnClickListener(this);
        findViewById(R.id.book_mark).setOnClickListener(this);
        findViewById(R.id.topic_voice_btn).setOnClickListener(this);
        findViewById(R.id.example_voice_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the four buttons wired in initView.
        switch (v.getId()) {
            case R.id.add_rawly_btn:
                addRawlyBook();
                Map<String, Boolean> map = new HashMap<>();
                map.put("SHOW_RAW_ICON_TAG", false);
                Utils.saveSettingNote(this, "local_file", map);
                break;
            case R.id.book_mark:
                addBookMark();
                break;
            case R.id.topic_voice_btn:
                // Word audio streams from the word base URL plus getWordAudioUrl; the example case
                // below uses the sentence base URL plus getExampleAudioUrl.
                final MediaPlayer mediaPlayer;
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource("http://oss.aliyuncs.com/zitidashi/en/word/" + words.getWordAudioUrl());
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
                    // 播放结束（或出错）后释放播放器
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.example_voice_btn:
                final MediaPlayer sentenceMediaPlayer;
                try {
                    sentenceMediaPlayer = new MediaPlayer();
                    sentenceMediaPlayer.setDataSource("http://oss.aliyuncs.com/zitidashi/en/sentence/" + words.getExampleAudioUrl());
                    sentenceMediaPlayer.prepareAsync();
                    sentenceMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            sentenceMediaPlayer.start();
                        }
                    });
                    // 播放结束（或出错）后释放播放器
                    sentenceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the word in the new-word list. When raw is null it inserts a RawlyWord for this book
     * and word; otherwise it deletes raw. It then updates raw and the two views to match, so the
     * next press does the opposite.
     */
    private void addRawlyBook() {
        logEvent("um_event_mark_strange");
        if (raw == null) {
            RawlyWord rawlyWord = new RawlyWord();
            rawlyWord.setBookID(bookId);
            rawlyWord.setWordID(topicId);
            rawlyWord.setTopicWord(words.getTopicWord());
            rawlyWordDao.insert(rawlyWord);
            // raw holds the inserted entity so that a second press can delete it.
            raw = rawlyWord;
            Toast.makeText(getApplicationContext(), words.getTopicWord() + "已添加到生词本", Toast.LENGTH_SHORT).show();
            findViewById(R.id.not_in_raw).setVisibility(View.GONE);
            findViewById(R.id.in_raw).setVisibility(View.VISIBLE);

        } else {
            rawlyWordDao.delete(raw);
            raw = null;
            Toast.makeText(getApplicationContext(), words.getTopicWord() + "已从生词本移除", Toast.LENGTH_SHORT).show();
            findViewById(R.id.not_in_raw).setVisibility(View.VISIBLE);
            findViewById(R.id.in_raw).setVisibility(View.GONE);
        }
    }

    /**
     * Keeps one bookmark per book by updating the existing row's word id or inserting a new row.
     * The bookmark button in WordDictActivity reads this row to scroll to the word.
     */
    private void addBookMark() {
        BookMarkDao bookMarkDao = getApp().getUserRecordDaoSession().getBookMarkDao();
        BookMark bookResult = bookMarkDao
                .queryBuilder()
                .where(BookMarkDao.Properties.BookId.eq(bookId))
                .unique();
        if (bookResult == null) {
            BookMark book = new BookMark();
            book.setBookId(bookId);
            book.setWordId(topicId);
            bookMarkDao.insert(book);
        } else {
            bookResult.setWordId(topicId);
            bookMarkDao.update(bookResult);
        }
        logEvent("um_event_add_bookmark");
        Toast.makeText(getApplicationContext(), words.getTopicWord() + "已添加书签", Toast.LENGTH_SHORT).show();


    }

    private void hasRawlyBook() {

    }
}
