/*
 * Shows one word's card inside a WordItemListActivity: the word, phonetic, meaning and example,
 * plus whether the word is in the raw-word list for the current book. newInstance packs the Words,
 * position and action into arguments. onCreate moves them into fields, and onSaveInstanceState
 * carries them across recreation. initView queries the user-record DaoSession to choose the
 * in-list or not-in-list indicator. Taps either stream audio or toggle the raw-word record through
 * addRawlyBook. The setting SHOW_RAW_ICON_TAG controls a hint icon; it is saved as false after the
 * first toggle.
 */
package com.dorvitix.reciteword.ui.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.greendao.BookMarkDao;
import com.dorvitix.reciteword.greendao.DaoSession;
import com.dorvitix.reciteword.greendao.RawlyWordDao;
import com.dorvitix.reciteword.model.BookMark;
import com.dorvitix.reciteword.model.RawlyWord;
import com.dorvitix.reciteword.model.Words;
import com.dorvitix.reciteword.ui.activity.WordItemListActivity;
import com.dorvitix.reciteword.utils.Utils;
import com.draveto.module.smartapp.app.QXFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WordItemFragment extends QXFragment implements View.OnClickListener {

    private BaseActivity activity;
    private Words words;
    private int position;
    private int action;
    private View view;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is cast to BaseActivity here and to WordItemListActivity in initView and
        // addRawlyBook, so attaching to any other activity type throws ClassCastException.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * The same three keys are read in onCreate and written in onSaveInstanceState, so renaming one
     * means renaming it in all three places; words must be Serializable to go into the Bundle.
     */
    public static WordItemFragment newInstance(Words words, int position, int action) {

        WordItemFragment wordItemFragment = new WordItemFragment();
        Bundle wordBundle = new Bundle();
        wordBundle.putSerializable("WORD_DETAIL", words);
        wordBundle.putInt("WORD_POSITION", position);
        wordBundle.putInt("WORD_ACTION", action);
        wordItemFragment.setArguments(wordBundle);
        return wordItemFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            words = (Words) bundle.getSerializable("WORD_DETAIL");
            position = bundle.getInt("WORD_POSITION");
            action = bundle.getInt("WORD_ACTION");
            // Arguments are cleared after reading, so words, position and action exist only in
            // these fields and in the saved state from here on.
            bundle.clear();
        }
        // 被系统重建时参数已清空，从保存的状态中取回
        if (savedInstanceState != null) {
            words = (Words) savedInstanceState.getSerializable("WORD_DETAIL");
            position = savedInstanceState.getInt("WORD_POSITION");
            action = savedInstanceState.getInt("WORD_ACTION");
        }
    }

    /**
     * The fields are written back under the argument keys because onCreate cleared the arguments;
     * without this, a recreated fragment would have null words and fail in initView.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("WORD_DETAIL", words);
        outState.putInt("WORD_POSITION", position);
        outState.putInt("WORD_ACTION", action);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept in a field because onResume, onClick and addRawlyBook find child views through it
        // after this method returns; onClick's parameter shadows it, so that code uses this.view.
        view = inflater.inflate(R.layout.fragment_word_item, container, false);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAd().loadBanner("ad_banner_words", view.findViewById(R.id.ads_content));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The returned Boolean is unboxed by the if, so this relies on getSettingNote returning a
        // non-null value.
        Boolean isShowIcon = Utils.getSettingNote(activity, "local_file", "SHOW_RAW_ICON_TAG");
        if (isShowIcon) {
            view.findViewById(R.id.raw_icon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.raw_icon).setVisibility(View.GONE);
        }
    }

    private void initView(){
        WordItemListActivity wordItemListActivity = (WordItemListActivity)activity;
        DaoSession daoSession = wordItemListActivity.getApp().getUserRecordDaoSession();

        // The raw-word state is keyed by the pair (current book id, word id); unique() returns
        // null when no row matches, which shows the not_in_raw indicator, and it expects at most
        // one matching row.
        RawlyWord rawlyWord = daoSession.getRawlyWordDao().queryBuilder()
                .where(RawlyWordDao.Properties.BookID.eq(wordItemListActivity.getBookId()))
                .where(RawlyWordDao.Properties.WordID.eq(words.getWordID()))
                .unique();

        if (rawlyWord == null) {
            view.findViewById(R.id.not_in_raw).setVisibility(View.VISIBLE);
            view.findViewById(R.id.in_raw).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.not_in_raw).setVisibility(View.GONE);
            view.findViewById(R.id.in_raw).setVisibility(View.VISIBLE);
        }

        TextView word_title = view.findViewById(R.id.topic_word);
        TextView word_phonetic_symbol = this.view.findViewById(R.id.topic_accent);
        TextView topic_interpret = view.findViewById(R.id.word_interpret);
        TextView word_example = view.findViewById(R.id.topic_example);
        TextView word_example_interpret = view.findViewById(R.id.topic_example_interpret);

        word_title.setText(words.getTopicWord());
        word_phonetic_symbol.setText(words.getTopicAccent());
        topic_interpret.setText(words.getWordInterpret());
        word_example.setText(words.getWordExample());
        word_example_interpret.setText(words.getWordExampleInterpret());

        // All three buttons route to onClick, which dispatches on the view id.
        view.findViewById(R.id.add_rawly_btn).setOnClickListener(this);
        view.findViewById(R.id.topic_voice_btn).setOnClickListener(this);
        view.findViewById(R.id.example_voice_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_voice_btn: {
                try {
                    // A new player is made for each tap and released when it has played, so quick
                    // repeated taps can overlap playback.
                    MediaPlayer wordMediaPlayer = new MediaPlayer();
                    // The stored audio file name is appended to a fixed base path. prepareAsync
                    // loads the audio off the main thread, and playback starts from the prepared
                    // callback.
                    wordMediaPlayer.setDataSource("http://media.example/en/word/" + words.getWordAudioUrl());
                    wordMediaPlayer.prepareAsync();
                    wordMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            wordMediaPlayer.start();
                        }
                    });
                    // 播放结束（或出错）后释放播放器
                    wordMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                } catch (IOException e) {
                    // Only setDataSource throws IOException here; failures during asynchronous
                    // preparation are not reported through this catch.
                    Toast.makeText(this.getContext(), "音频资源未找到", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Same flow as the word audio, but it uses the example-sentence audio name under the
            // sentence base path.
            case R.id.example_voice_btn:
                try {
                    MediaPlayer sentenceMediaPlayer = new MediaPlayer();
                    sentenceMediaPlayer.setDataSource("http://media.example/en/sentence/" + words.getExampleAudioUrl());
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
                    Toast.makeText(this.getContext(), "音频资源未找到", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.add_rawly_btn:
                // The hint icon is hidden at once, and SHOW_RAW_ICON_TAG is saved as false in
                // local_file, so onResume keeps the icon hidden on later cards; the raw-word
                // record itself is toggled by addRawlyBook.
                this.view.findViewById(R.id.raw_icon).setVisibility(View.GONE);
                addRawlyBook();
                Map<String, Boolean> settingBundle = new HashMap<>();
                settingBundle.put("SHOW_RAW_ICON_TAG", false);
                Utils.saveSettingNote(activity, "local_file", settingBundle);
                break;
            default:
                break;
        }
    }


    /**
     * Toggles membership: it inserts a (book, word) row carrying the word text when none exists,
     * or deletes the existing row. It then flips the same in_raw and not_in_raw pair that initView
     * sets, so the indicator matches the database.
     */
    private void addRawlyBook() {
        WordItemListActivity wordItemListActivity = (WordItemListActivity) activity;
        DaoSession daoSession = wordItemListActivity.getApp().getUserRecordDaoSession();

        RawlyWordDao rawlyWordDao = daoSession.getRawlyWordDao();

        RawlyWord rawlyWord = rawlyWordDao.queryBuilder()
                .where(RawlyWordDao.Properties.BookID.eq(wordItemListActivity.getBookId()))
                .where(RawlyWordDao.Properties.WordID.eq(this.words.getWordID()))
                .unique();
        // Logged before the branch, so adding and removing report the same event name.
        wordItemListActivity.logEvent("um_event_mark_strange");

        if (rawlyWord == null) {
            RawlyWord nRawlyWord = new RawlyWord();
            nRawlyWord.setBookID(wordItemListActivity.getBookId());
            nRawlyWord.setWordID(this.words.getWordID());
            nRawlyWord.setTopicWord(this.words.getTopicWord());

            rawlyWordDao.insert(nRawlyWord);
            Toast.makeText(this.getContext(), this.words.getTopicWord() + "已添加到生词本", Toast.LENGTH_SHORT).show();
            this.view.findViewById(R.id.not_in_raw).setVisibility(View.GONE);
            this.view.findViewById(R.id.in_raw).setVisibility(View.VISIBLE);
        } else {
            rawlyWordDao.delete(rawlyWord);
            Toast.makeText(this.getContext(), this.words.getTopicWord() + "已从生词本移除", Toast.LENGTH_SHORT).show();
            this.view.findViewById(R.id.not_in_raw).setVisibility(View.VISIBLE);
            this.view.findViewById(R.id.in_raw).setVisibility(View.GONE);
        }
    }


    /**
     * Keeps at most one bookmark row per book: it inserts one pointing at this word if the book
     * has none, and otherwise moves the existing row's word id to this word. The toast shows in
     * both cases.
     */
    private void addBookMark() {
        WordItemListActivity wordItemListActivity = (WordItemListActivity) activity;
        DaoSession daoSession = wordItemListActivity.getApp().getUserRecordDaoSession();

        BookMarkDao bookMarkDao = daoSession.getBookMarkDao();

        BookMark bookMark = bookMarkDao.queryBuilder()
                .where(BookMarkDao.Properties.BookId.eq(wordItemListActivity.getBookId()))
                .unique();

        if (bookMark == null) {
            BookMark nBookMark = new BookMark();
            nBookMark.setBookId(wordItemListActivity.getBookId());
            nBookMark.setWordId(this.words.getWordID());

            bookMarkDao.insert(nBookMark);

        } else {
            bookMark.setWordId(this.words.getWordID());
            bookMarkDao.update(bookMark);
        }
        Toast.makeText(this.getContext(), this.words.getTopicWord() + "已添加书签", Toast.LENGTH_SHORT).show();

    }


}
