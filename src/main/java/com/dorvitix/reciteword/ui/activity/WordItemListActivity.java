/*
 * Loads every word of one book, orders the words by first letter and shows them one per page in a
 * ViewPager2, starting at the word passed in the intent. initData runs inside LoadingActivityTask
 * and fills the wordList field, and the second runnable then builds the pager from that list. The
 * page callback keeps newWord in step with the visible page. Both the back button and the bookmark
 * button read newWord, so they act on whichever word the user last swiped to.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.greendao.BookIndexDao;
import com.dorvitix.reciteword.greendao.BookMarkDao;
import com.dorvitix.reciteword.greendao.WordsDao;
import com.dorvitix.reciteword.model.BookIndex;
import com.dorvitix.reciteword.model.BookMark;
import com.dorvitix.reciteword.model.Words;
import com.dorvitix.reciteword.ui.adapter.VpWordAdapter;
import com.dorvitix.reciteword.ui.view.SideBar;
import com.dorvitix.reciteword.utils.LoadingActivityTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//遍历去取出某一本书的所有单词，用vp模式，分类排序显示出来
public class WordItemListActivity extends BaseActivity {

    //单词ID
    private Long wordId;
    //书的ID
    private Long bookId;
    //当前单词
    private Words currentWord;
    //当前位置
    private int currentPosition;
    //点击切换位置
    private int newPosition;
    //点击切换单词
    private Words newWord;
    //Vp
    private ViewPager2 vpWord;
    //适配器
    private VpWordAdapter vpWordAdapter;
    //适合单词数据
    private List<Words> wordList = new ArrayList<>();
    //单词 ID
    private List<Long> topicIdList = new ArrayList<>();
    //每次查询的分组大小
    private int groupSize = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_item_list);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the ID of the last selected page, or of the starting word if the user
                // never swiped, as "word_position" with RESULT_OK.
                Long lword = newWord.getWordID();         //单词的ID
                Intent intent = new Intent(WordItemListActivity.this, WordDictActivity.class);
                intent.putExtra("word_position", lword);     //单词位置
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        initView();
    }

    public Long getBookId() {
        return bookId;
    }

    //数据的初始化
    private void initData() {
        Intent intent = getIntent();
        bookId = intent.getLongExtra("book_id", 0);
        wordId = intent.getLongExtra("word_id", 0);
        currentPosition = intent.getIntExtra("position", 0);
        // unique() gives the single row with this WordID or null; the next lines dereference it,
        // so word_id must name an existing word.
        currentWord = getApp().getAllWordsDaoSession().getWordsDao().queryBuilder()
                .where(WordsDao.Properties.WordID.eq(wordId)).unique();
        newWord = currentWord;
        //获取这个单词的第一个字母
        String s = currentWord.getFristChar().toUpperCase();
        //选择对应的字母的位置。
        for (int i = 0; i < SideBar.characters.length; i++) {
            if (s.equals(SideBar.characters[i])) {
                // Lowers the incoming position by the letter's index plus one, e.g. a word whose
                // letter sits at index 2 lowers it by 3; the result only seeds newPosition.
                currentPosition -= (i + 1);
            }
        }
        newPosition = currentPosition;


        BookIndexDao bookIndexDao = getApp().getBookInfoDaoSession().getBookIndexDao();
        WordsDao wordsDao = getApp().getAllWordsDaoSession().getWordsDao();
        //通过BookID  查到了topic
        List<BookIndex> bookIndexList = bookIndexDao.queryBuilder().where(BookIndexDao.Properties.BookId.eq(bookId)).list();
        //把关系添加到表中。
        for (BookIndex bookIndex : bookIndexList) {
            this.topicIdList.add(bookIndex.getTopicId());
        }
        //用来分组取出单词
        List<List<Long>> lists = new ArrayList<>();
        int size = topicIdList.size(); //这个单词的大小

        // times counts one pass too many when size is a multiple of groupSize, and fullDivide
        // drops that pass: 1200 IDs give 0–500, 500–1000, 1000–1200; 1000 IDs give two chunks; 0
        // IDs give none and the list stays empty.
        int times = size / groupSize + 1; //代表得去取几次。
        boolean fullDivide = (size % groupSize == 0);
        for (int i = 0; i < times; i++) {
            List<Long> subList;
            if (i == times - 1) {
                if (fullDivide) {
                    break;
                } else {
                    subList = topicIdList.subList(groupSize * i, size);
                }
            } else {
                subList = topicIdList.subList(groupSize * i, groupSize * (i + 1));
            }
            lists.add(subList);
        }
        //定义新的集合 用来存储
        List<Words> wordList = new ArrayList<>();
        for (List<Long> ids : lists) {
            // Each chunk is ordered by TopicWord on its own, so the order only holds within a
            // chunk until the sort below.
            wordList.addAll(wordsDao.queryBuilder()
                    .where(WordsDao.Properties.WordID.in(ids))
                    .orderAsc(WordsDao.Properties.TopicWord)
                    .list());
        }

        //进行排序   ，再次排好序之后。再分到不同的集合中去。
        Collections.sort(wordList, new Comparator<Words>() {
            @Override
            public int compare(Words words, Words t1) {
                return words.getFristChar().compareTo(t1.getFristChar());
            }
        });

        // Each group keeps the sorted order of its words. The groups come in TreeMap key order,
        // A to Z.
        Map<String, List<Words>> stringListMap = new TreeMap<>();
        //将数据分到不同的集合中去。
        for (Words s1 : wordList) {
            String key = s1.getFristChar().toUpperCase();
            if (stringListMap.containsKey(key)) {
                stringListMap.get(key).add(s1);
            } else {
                List<Words> list = new ArrayList<>();
                list.add(s1);
                stringListMap.put(key, list);
            }
        }
        //抽取到另外一个集合中去。
        for (Map.Entry<String, List<Words>> entry : stringListMap.entrySet()) {
            this.wordList.addAll(entry.getValue());
        }
    }

    private void initView() {
        // The second runnable reads the wordList that initData fills in the first, so their order
        // must stay as given.
        LoadingActivityTask.start(this,
                new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        vpWord = findViewById(R.id.vp_word);
                        // Keeps three pages on each side of the current one built, so nearby word
                        // fragments are ready on a swipe.
                        vpWord.setOffscreenPageLimit(3);
                        vpWordAdapter = new VpWordAdapter(WordItemListActivity.this);
                        vpWordAdapter.setList(wordList);
                        vpWord.setAdapter(vpWordAdapter);
                        //如果这个集合中有当前的单词。
                        int pos = 0;
                        if (wordList.contains(currentWord)) {
                            pos = wordList.indexOf(currentWord);
                        }
                        vpWord.setCurrentItem(pos, false);
                        // Registered after the jump, so the start page does not fire
                        // onPageSelected and newWord stays the word read in initData.
                        vpWord.registerOnPageChangeCallback(callback);
                    }
                });
        findViewById(R.id.book_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBookMark();
            }
        });
    }


    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            newPosition = position;  //切换的位置
            // position indexes the same list handed to the adapter, so this is the word on screen.
            newWord = wordList.get(position);   //切换的单词
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };


    //添加或更新书签
    private void addBookMark() {
        BookMarkDao bookMarkDao = getApp().getUserRecordDaoSession().getBookMarkDao();
        // Expects at most one bookmark per book: a book without one gets a new row, otherwise its
        // row is moved to the current word.
        BookMark currentMark = bookMarkDao.queryBuilder().where(BookMarkDao.Properties.BookId.eq(bookId)).unique();
        logEvent("um_event_add_bookmark");
        if (currentMark == null) {
            BookMark bookMark = new BookMark();
            bookMark.setBookId(bookId);
            bookMark.setWordId(newWord.getWordID());
            bookMarkDao.insert(bookMark);
        } else {
            currentMark.setWordId(newWord.getWordID());
            bookMarkDao.update(currentMark);
        }
        Toast.makeText(getApplicationContext(), newWord.getTopicWord() + "已添加书签", Toast.LENGTH_SHORT).show();
    }

}
