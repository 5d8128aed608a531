/*
 * Shows every word of one book as an A-to-Z list with letter headers, a side index and native ads
 * mixed in. onCreate runs initData, which reads the book's topic ids and fetches the matching
 * words in batches. It then sorts and groups them by first letter and flattens them into itemList.
 * initSideBar, initView and initAd(0) then bind that list to the screen. itemList is the shared
 * state: the adapter, the side bar, the scroll listener, the bookmark button and onActivityResult
 * all read it by index. initAd inserts ad rows into it, which shifts every later row. Row types
 * are 0 for a letter header, 1 for a word and 2 for an ad.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.data.AdapterWordItem;
import com.dorvitix.reciteword.greendao.BookIndexDao;
import com.dorvitix.reciteword.greendao.BookMarkDao;
import com.dorvitix.reciteword.greendao.WordsDao;
import com.dorvitix.reciteword.model.BookIndex;
import com.dorvitix.reciteword.model.BookMark;
import com.dorvitix.reciteword.model.Words;
import com.dorvitix.reciteword.ui.view.SideBar;
import com.dorvitix.reciteword.utils.LoadingActivityTask;
import com.dorvitix.reciteword.utils.recyclerview.CommonAdapter;
import com.dorvitix.reciteword.utils.recyclerview.ItemViewDelegate;
import com.dorvitix.reciteword.utils.recyclerview.ViewHolder;
import com.draveto.module.smartad.BaseNativeAd;
import com.draveto.module.smartad.LoadNativeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WordDictActivity extends BaseActivity {
    private SideBar sideBar;
    private TextView tvDialog;
    private RecyclerView recyclerView;
    /**
     * The adapter works directly on itemList, so any insertion into itemList only shows after
     * notifyDataSetChanged is called on it.
     */
    private CommonAdapter<AdapterWordItem> rAdapter;

    /**
     * Words in display order, letter groups A to Z; filled by initData and used to build itemList.
     */
    private List<Words> wordList = new ArrayList<>();
    /**
     * Topic ids of the book; initData appends to it and, unlike wordList and itemList, does not
     * clear it there.
     */
    private List<Long> topicIdList = new ArrayList<>();
    /**
     * Rows the adapter shows, by position; ad rows are inserted into it after the words are
     * loaded.
     */
    private List<AdapterWordItem> itemList = new ArrayList<>();

    private Long bookId;
    /**
     * Largest number of ids passed to one IN query in initData.
     */
    private int groupSize = 500;
    private String bookName;

    /**
     * Rows per ad page: scroll position p falls on page p / 20, and that page's ads start at row 6
     * + page * 20.
     */
    private static final int PG_ITEM_COUNT = 20;
    /**
     * Pages already requested; initAd adds a page before its load, so each page is asked for at
     * most once even when its load fails.
     */
    private List<Integer> adPageList = new ArrayList<>();
    /**
     * Ads read by setAd.
     */
    private List<BaseNativeAd> adList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_dict);
        this.sideBar = findViewById(R.id.sideBar);
        this.tvDialog = findViewById(R.id.tv_dialog);
        sideBar.setTextDialog(tvDialog);

        // The caller passes book_id and book_name inside a bundle stored under the key bun.
        Bundle bundle = getIntent().getBundleExtra("bun");
        this.bookId = bundle.getLong("book_id");
        this.bookName = bundle.getString("book_name");
        ((TextView)findViewById(R.id.action_bar_title)).setText(bookName);
        initCustomActionBar();
        // initData fills itemList; initSideBar, initView and initAd in the second runnable all
        // read it.
        LoadingActivityTask.start(this, new Runnable() {
            @Override
            public void run() {
                initData();
            }
        },new Runnable() {
            @Override
            public void run() {
                initSideBar();
                initView();
                // On the freshly built list, page 0 ads go in at rows 6, 12 and 18.
                initAd(0);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position = 0;
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Log.e("result", "result");
            long wordPositionID = data.getExtras().getLong("word_position");
            Words words = getApp().getAllWordsDaoSession()
                    .getWordsDao().queryBuilder()
                    .where(WordsDao.Properties.WordID.eq(wordPositionID))
                    .unique();
            for (int i = 0; i < itemList.size(); i++) {
                AdapterWordItem item = itemList.get(i);
                // Header and ad rows carry no Words, so only word rows can match here.
                if (item.getWordItem() != null && item.getWordItem().getWordID() == words.getWordID()) {
                    position = i;
                    break;
                }
            }
            moveToPosition(position);
        }
    }

    /**
     * Builds itemList in four steps: the book's topic ids, the words for those ids, grouping by
     * letter, then flattening with a header row before each letter.
     */
    private void initData() {
        wordList.clear();
        itemList.clear();
        BookIndexDao bookIndexDao = getApp().getBookInfoDaoSession().getBookIndexDao();
        WordsDao wordsDao = getApp().getAllWordsDaoSession().getWordsDao();

        List<BookIndex> listBookIndex = bookIndexDao
                .queryBuilder()
                .where(BookIndexDao.Properties.BookId.eq(bookId))
                .list();
        for (BookIndex item : listBookIndex) {
            topicIdList.add(item.getTopicId());
        }
        // 分组查询，每组最多 groupSize 个 id
        List<List<Long>> groupTopicList = new ArrayList<>();
        int listSize = topicIdList.size();
        // mNum is one more than the count of full groups, and when the size divides evenly the
        // extra last round breaks. Example: 1200 ids give mNum 3 and groups 0-500, 500-1000,
        // 1000-1200. 1000 ids give mNum 3 but only two groups. 0 ids give one round that breaks,
        // so no query runs.
        int mNum = listSize / groupSize + 1;
        boolean isFullDivide = listSize % groupSize == 0;
        for (int i = 0; i < mNum; i++) {
            List<Long> list;
            if (i == mNum - 1) {
                if (isFullDivide) {
                    break;
                } else {
                    // subList returns a view of topicIdList, not a copy.
                    list = topicIdList.subList(groupSize * i, listSize);
                }
            } else {
                list = topicIdList.subList(groupSize * i, groupSize * (i + 1));
            }
            groupTopicList.add(list);
        }
        List<Words> result = new ArrayList<>();
        for (List<Long> list : groupTopicList) {
            // Each batch comes back ordered by TopicWord.
            List<Words> tempList = wordsDao
                    .queryBuilder()
                    .where(WordsDao.Properties.WordID.in(list))
                    .orderAsc(WordsDao.Properties.TopicWord)
                    .list();
            result.addAll(tempList);
        }
        // 按首字母排序
        Collections.sort(result, new Comparator<Words>() {
            @Override
            public int compare(Words lhs, Words rhs) {
                return lhs.getFristChar().compareTo(rhs.getFristChar());
            }
        });

        // Letter groups come out in TreeMap key order, A to Z. The order within each group comes
        // from the sort above.
        Map<String, List<Words>> map = new TreeMap<>();
        for (Words word : result) {
            // Keys are upper-cased so words starting with 'a' and 'A' land in one group.
            String first = word.getFristChar().toUpperCase();
            if (map.containsKey(first)) {
                map.get(first).add(word);
            } else {
                List<Words> list = new ArrayList<>();
                list.add(word);
                map.put(first, list);
            }
        }
        for (Map.Entry<String, List<Words>> entry : map.entrySet()) {
            wordList.addAll(entry.getValue());
        }

        String tmpFirChar;
        // The first header is written before the loop, so the loop only adds a header when the
        // letter changes. Example: words apple, arm, bee give the rows A, apple, arm, B, bee.
        tmpFirChar = wordList.get(0).getFristChar().toUpperCase();
        AdapterWordItem item1 = new AdapterWordItem(0);
        item1.setItemName(tmpFirChar);
        itemList.add(item1);
        for (int i = 0; i < wordList.size(); i++) {
            Words word = wordList.get(i);
            String fristChar = word.getFristChar();
            // Same letter as the current header: only a word row (type 1) is added.
            if (fristChar.toUpperCase().equals(tmpFirChar)) {
                AdapterWordItem item = new AdapterWordItem(1);
                item.setItemName(word.getTopicWord());
                item.setWordItem(word);
                itemList.add(item);
            } else {
                // Letter changed: add a header row (type 0), move tmpFirChar to the new letter,
                // then add the word row.
                AdapterWordItem item2 = new AdapterWordItem(0);
                item2.setItemName(word.getFristChar().toUpperCase());
                itemList.add(item2);
                tmpFirChar = fristChar.toUpperCase();

                AdapterWordItem item3 = new AdapterWordItem(1);
                item3.setItemName(word.getTopicWord());
                item3.setWordItem(word);
                itemList.add(item3);
            }
        }
    }

    /**
     * Maps a touch on the side bar to a row of itemList and scrolls there.
     */
    private void initSideBar() {
        this.sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(int position) {
                // Headers come before their words, so the first row whose name equals the letter
                // is normally that letter's header.
                String key = SideBar.characters[position];
                for (int i = 0; i < itemList.size(); i++) {
                    // Ad rows are skipped.
                    if (itemList.get(i).getItemType() == 2) {
                        continue;
                    }
                    if ((itemList.get(i).getItemName()).toUpperCase().equals(key.toUpperCase())) {
                        moveToPosition(i);
                        tvDialog.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // The dialog is hidden once every row has been checked without a match.
                tvDialog.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * A position of -1 means no target and does nothing. scrollToPositionWithOffset with offset 0
     * puts the row at the top of the list, not just somewhere on screen.
     */
    private void moveToPosition(int position) {
        if (position != -1) {
            recyclerView.scrollToPosition(position);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Sets up the vertical list and its three row delegates, then wires item clicks, a scroll
     * listener that syncs the side bar and loads ads, and the bookmark button.
     */
    private void initView() {
        this.recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Each delegate claims rows by itemType: 1 word, 0 header, 2 ad.
        rAdapter = new CommonAdapter<>(this, itemList, new CommonAdapter.CommonSupport<AdapterWordItem>() {
            @Override
            public List<ItemViewDelegate<AdapterWordItem>> getItemViewDelegateList() {
                List<ItemViewDelegate<AdapterWordItem>> delegates = new ArrayList<>();

                ItemViewDelegate<AdapterWordItem> wordItem = new ItemViewDelegate<AdapterWordItem>() {
                    @Override
                    public boolean isForViewType(AdapterWordItem item, int position) {
                        return item.getItemType() == 1;
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_word;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterWordItem adapterWordItem, int position) {
                        final Words words = adapterWordItem.getWordItem();
                        TextView topicWord = holder.getView(R.id.topic_word);
                        TextView topicAccent = holder.getView(R.id.topic_accent);
                        TextView wordInterpret = holder.getView(R.id.word_interpret);
                        topicWord.setText(words.getTopicWord());
                        topicAccent.setText(words.getTopicAccent());
                        wordInterpret.setText(words.getWordInterpret());
                        // Each click creates a new MediaPlayer that streams the word's audio from
                        // a fixed base URL plus getWordAudioUrl and starts once it is prepared.
                        holder.getView(R.id.topic_voice_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                            }
                        });
                    }
                };

                ItemViewDelegate<AdapterWordItem> wordHeadItem = new ItemViewDelegate<AdapterWordItem>() {
                    @Override
                    public boolean isForViewType(AdapterWordItem item, int position) {
                        return item.getItemType() == 0;
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_word_head;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterWordItem item, int position) {
                        TextView wordHead = holder.getView(R.id.word_head);
                        wordHead.setText(item.getItemName());
                    }
                };

                ItemViewDelegate<AdapterWordItem> adItem = new ItemViewDelegate<AdapterWordItem>() {
                    @Override
                    public boolean isForViewType(AdapterWordItem item, int position) {
                        return item.getItemType() == 2;
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_word_ad;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterWordItem item, int position) {
                        // The ad draws itself into the row's ads_content view.
                        item.getAd().into(holder.getView(R.id.ads_content));
                    }
                };

                delegates.add(wordItem);
                delegates.add(wordHeadItem);
                delegates.add(adItem);
                return delegates;
            }

        });
        recyclerView.setAdapter(rAdapter);
        // Only word rows react to a click. They open WordItemListActivity with request code 200,
        // which onActivityResult handles, and scroll the clicked row to the top.
        rAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AdapterWordItem item = itemList.get(position);
                if (item.getItemType() == 1) {
                    Words words = item.getWordItem();
                    Intent intent = new Intent(WordDictActivity.this, WordItemListActivity.class);
                    intent.putExtra("word_id", words.getWordID());
                    intent.putExtra("book_id", bookId);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 200);
                    moveToPosition(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // When the top row is an ad, the side bar keeps its current letter.
                if (itemList.get(firstPosition).getItemType() == 2) {

                    return;
                }
                // The upper-cased first character of the top row's name selects the side bar
                // entry. A header's name is its letter and a word's name is the word, so both give
                // the current letter.
                String wordHead = String.valueOf(itemList.get(firstPosition).getItemName().charAt(0));
                for (int i = 0; i < sideBar.characters.length; i++) {
                    if (sideBar.characters[i].equals(wordHead.toUpperCase())) {
                        sideBar.setPosition(i);
                        break;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    // Integer division already truncates, so first visible row 47 gives page 2.
                    int page = (int) Math.floor(firstPosition / PG_ITEM_COUNT);
                    // Positions here already include ad rows inserted earlier, so page boundaries
                    // move as ads are added.
                    if (!adPageList.contains(page)) {
                        initAd(page);
                    }
                }
            }
        });

        findViewById(R.id.book_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bookmark stored for this book, then scrolls to the word row whose id
                // matches; if that word is not in the list, nothing moves.
                BookMark bookResult = getApp().getUserRecordDaoSession().getBookMarkDao().queryBuilder().where(BookMarkDao.Properties.BookId.eq(bookId)).unique();
                logEvent("um_event_use_bookmark");
                if (bookResult != null) {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i).getItemType() == 0 || itemList.get(i).getItemType() == 2) {
                            continue;
                        }
                        // getWordId is compared with equals, so the ids are compared by value.
                        if (bookResult.getWordId().equals(itemList.get(i).getWordItem().getWordID())) {
                            moveToPosition(i);
                            return;
                        }

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "暂无书签", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Requests three native ads for a page and inserts them into itemList at 6, 12 and 18 rows
     * past the page start.
     */
    private void initAd(final int page){
        adPageList.add(page);
        getAd().loadNative("ad_native_dict_list", 3, new LoadNativeListener() {
            @Override
            public void onTaskDone(boolean success, List<BaseNativeAd> ads) {
                if(!success || ads == null || ads.size() == 0){
                    return;
                }
                // 从该页第 6 项起，每隔 6 项插入一条广告
                int inAt = 6 + (page * PG_ITEM_COUNT);
                for (BaseNativeAd ad:ads) {
                    // Insertion stops once the index passes the end of the list, the first one
                    // too. An index equal to size is still allowed, because add appends there.
                    if(inAt > itemList.size()){
                        break;
                    }
                    itemList.add(inAt, new AdapterWordItem(ad));
                    inAt += 6;
                }
                // The whole list is refreshed because each insertion moves every later row.
                rAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Inserts the entries of adList for the given page at the same offsets initAd uses, then
     * refreshes the adapter.
     */
    private void setAd(final int page){
        int inAt = 6 + (page * PG_ITEM_COUNT);
        for (BaseNativeAd ad:adList) {
            if(inAt > itemList.size()){
                break;
            }
            itemList.add(inAt, new AdapterWordItem(ad));
            inAt += 6;
        }
        rAdapter.notifyDataSetChanged();
    }
}
