/*
 * Shows one word page inside the pager. The fragment restores its VpRawlyWord entry and index from
 * its arguments or saved state, loads the full Words record by the entry's word ID, and fills the
 * text views from it. The two voice buttons stream the word or example audio through a fresh
 * MediaPlayer. The add button toggles the entry's flag, switches which of the two status views is
 * visible, and inserts or deletes the matching RawlyWord row in the user record database, with a
 * toast either way. onCreateView must run before onViewCreated and before any click, since those
 * use rootView and the loaded word.
 */
package com.dorvitix.reciteword.ui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.greendao.RawlyWordDao;
import com.dorvitix.reciteword.model.RawlyWord;
import com.dorvitix.reciteword.model.VpRawlyWord;
import com.dorvitix.reciteword.model.Words;
import com.dorvitix.reciteword.ui.activity.WordItemActivity;
import com.draveto.module.smartapp.app.QXFragment;

import java.io.IOException;

public class RawlyItemFragment extends QXFragment implements View.OnClickListener {
    /**
     * Packs the entry, which must be Serializable to go into the Bundle, and its pager index under
     * the same keys that onCreate and onSaveInstanceState use.
     */
    public static RawlyItemFragment newInstance(VpRawlyWord vpRawlyWord, int position) {
        RawlyItemFragment fragment = new RawlyItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_VP_RAWLY_ITEM", vpRawlyWord);
        bundle.putInt("INTENT_RAWLY_ITEM_POSITION", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in initData from the host; the click handlers use it to reach the app's DAO sessions and
     * changeStatus.
     */
    private WordItemActivity activity;

    /**
     * The entry whose flag the add button toggles; its book and word IDs are the keys of the
     * database rows.
     */
    private VpRawlyWord vpRawlyWord;
    private int position;
    private Words word;
    private RawlyWordDao rawlyWordDao;

    private TextView topicWord;
    private TextView topicAccent;
    private TextView topicExample;
    private TextView topicExampleInterpret;
    private TextView wordInterpret;
    private View notInRaw;
    private View inRaw;

    private View topicVoiceBtn;
    private View exampleVoiceBtn;
    private View addRawlyBtn;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            vpRawlyWord = (VpRawlyWord) bundle.getSerializable("INTENT_VP_RAWLY_ITEM");
            position = bundle.getInt("INTENT_RAWLY_ITEM_POSITION");
            // The arguments are emptied after reading, so a fragment recreated from saved state
            // takes its entry from that state instead.
            bundle.clear();
        }
        // Saved state is read after the arguments, so if both carry values the saved ones win;
        // with neither, vpRawlyWord stays null.
        if (savedInstanceState != null) {
            vpRawlyWord = (VpRawlyWord) savedInstanceState.getSerializable("INTENT_VP_RAWLY_ITEM");
            position = savedInstanceState.getInt("INTENT_RAWLY_ITEM_POSITION");
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current entry, including any flag flipped by the add button, so a recreated
        // page shows the same status.
        outState.putSerializable("INTENT_VP_RAWLY_ITEM", vpRawlyWord);
        outState.putInt("INTENT_RAWLY_ITEM_POSITION", position);
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Finds the banner container through rootView, which onCreateView assigns before this
        // callback runs.
        getAd().loadBanner("ad_banner_words", rootView.findViewById(R.id.ads_content));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and filled here rather than in onViewCreated; initView must run first
        // because initData writes to the fields it assigns.
        rootView = inflater.inflate(R.layout.fragment_word_item, container, false);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        topicWord = rootView.findViewById(R.id.topic_word);
        topicAccent = rootView.findViewById(R.id.topic_accent);
        wordInterpret = rootView.findViewById(R.id.word_interpret);
        topicExample = rootView.findViewById(R.id.topic_example);
        topicExampleInterpret = rootView.findViewById(R.id.topic_example_interpret);
        notInRaw = rootView.findViewById(R.id.not_in_raw);
        inRaw = rootView.findViewById(R.id.in_raw);

        topicVoiceBtn = rootView.findViewById(R.id.topic_voice_btn);
        exampleVoiceBtn = rootView.findViewById(R.id.example_voice_btn);
        addRawlyBtn = rootView.findViewById(R.id.add_rawly_btn);

        topicVoiceBtn.setOnClickListener(this);
        exampleVoiceBtn.setOnClickListener(this);
        addRawlyBtn.setOnClickListener(this);
    }

    private void initData() {
        activity = (WordItemActivity) getActivity();
        // Without a host activity the page stays unfilled and the activity field stays null.
        if (activity == null) return;

        // Loads the word from the all-words session by primary key; the toggle later uses this
        // record's topic word in its new rows and toasts.
        word = activity.getApp().getAllWordsDaoSession().getWordsDao().load(vpRawlyWord.getWordId());
        topicWord.setText(word.getTopicWord());
        topicAccent.setText(word.getTopicAccent());
        wordInterpret.setText(word.getWordInterpret());
        topicExample.setText(word.getWordExample());
        topicExampleInterpret.setText(word.getWordExampleInterpret());
        // Exactly one of the two status views is shown: inRaw when the entry is flagged, notInRaw
        // otherwise.
        if (vpRawlyWord.isRawly()) {
            inRaw.setVisibility(View.VISIBLE);
            notInRaw.setVisibility(View.GONE);
        } else {
            inRaw.setVisibility(View.GONE);
            notInRaw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.topic_voice_btn:
                try {
                    // A new player is created on every tap and released when it has played, so
                    // repeated taps can overlap playback.
                    MediaPlayer wordMediaPlayer = new MediaPlayer();
                    // The stored audio file name is appended to a fixed base address for word
                    // audio; prepareAsync loads it off the calling thread, and the prepared
                    // listener then starts playback.
                    wordMediaPlayer.setDataSource("http://oss.aliyuncs.com/zitidashi/en/word/" + word.getWordAudioUrl());
                    wordMediaPlayer.prepareAsync();
                    wordMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            wordMediaPlayer.start();
                        }
                    });
                    // 播放结束（或出错）后释放播放器
                    wordMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                } catch (IOException e) {
                    // An IOException from setDataSource is only logged, so nothing plays and no
                    // toast is shown.
                    e.printStackTrace();
                }
                break;
            case R.id.example_voice_btn:
                try {
                    MediaPlayer sentenceMediaPlayer = new MediaPlayer();
                    // Same flow as the word button, but with the example-sentence audio name under
                    // the sentence base address.
                    sentenceMediaPlayer.setDataSource("http://oss.aliyuncs.com/zitidashi/en/sentence/" + word.getExampleAudioUrl());
                    sentenceMediaPlayer.prepareAsync();
                    sentenceMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            sentenceMediaPlayer.start();
                        }
                    });
                    // 播放结束（或出错）后释放播放器
                    sentenceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.add_rawly_btn:
                // changeStatus(true) is called on the host on every tap, before the flag flips,
                // whether the word is being added or removed.
                activity.changeStatus(true);
                // The flag is flipped first and its new value picks the branch: false becomes
                // true, so a row is inserted and inRaw is shown; true becomes false, so the rows
                // are deleted and notInRaw is shown.
                vpRawlyWord.setRawly(!vpRawlyWord.isRawly());
                if (vpRawlyWord.isRawly()) {
                    addRawlyWord();
                    inRaw.setVisibility(View.VISIBLE);
                    notInRaw.setVisibility(View.GONE);
                } else {
                    removeRawlyWord();
                    inRaw.setVisibility(View.GONE);
                    notInRaw.setVisibility(View.VISIBLE);
                }

                break;
        }

    }

    private void addRawlyWord() {
        // The new row copies the book ID, the word ID and the topic word from the entry and the
        // loaded word.
        RawlyWord rawlyWord = new RawlyWord();
        rawlyWord.setBookID(vpRawlyWord.getBookId());
        rawlyWord.setWordID(vpRawlyWord.getWordId());
        rawlyWord.setTopicWord(word.getTopicWord());

        rawlyWordDao = activity.getApp().getUserRecordDaoSession().getRawlyWordDao();
        rawlyWordDao.insert(rawlyWord);

        ToastUtils.showShort(word.getTopicWord() + "已添加到生词本");
    }

    private void removeRawlyWord() {
        rawlyWordDao = activity.getApp().getUserRecordDaoSession().getRawlyWordDao();
        // The two where clauses combine with AND, so every row for this book and word is deleted,
        // duplicates included, directly in the database and without detaching cached entities from
        // the DAO's session.
        rawlyWordDao.queryBuilder().where(RawlyWordDao.Properties.BookID.eq(vpRawlyWord.getBookId())).
                where(RawlyWordDao.Properties.WordID.eq(vpRawlyWord.getWordId())).buildDelete().executeDeleteWithoutDetachingEntities();

        ToastUtils.showShort(word.getTopicWord() + "已从生词本中移除");
    }

}
