/*
 * Lists the new-word (rawly) entries saved for one book, whose ID and name arrive inside an extras
 * bundle. initData queries the RawlyWord rows for that book into rawlyWordList, and initView
 * either shows an empty-state tag or binds the list. A long-press reveals delete buttons on every
 * row, and a delete removes the database row and the list entry together. Tapping a row opens
 * WordItemActivity with request code 204; a RESULT_OK return reloads the list from the database.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.greendao.RawlyWordDao;
import com.dorvitix.reciteword.model.RawlyWord;
import com.dorvitix.reciteword.ui.adapter.RawlyWordListAdapter;
import com.dorvitix.reciteword.utils.LoadingActivityTask;
import com.dorvitix.reciteword.utils.recyclerview.BaseCommonAdapter;
import com.dorvitix.reciteword.utils.recyclerview.CommonAdapter;
import com.dorvitix.reciteword.utils.recyclerview.ViewHolder;
import com.draveto.module.smartad.LoadPopupListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 生词本页面
 */
public class RawlyWordBooksActivity extends BaseActivity {

    private Long bookId;
    private String bookName;
    private RecyclerView recyclerView;
    /**
     * The adapter is created in initView only when the list has entries.
     */
    private BaseCommonAdapter<RawlyWordListAdapter> adapter;

    /**
     * Each entry pairs a RawlyWord with the flag that shows or hides its delete button.
     */
    private List<RawlyWordListAdapter> rawlyWordList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rawly_word_books);

        Intent intent = getIntent();
        // The caller must put a Bundle under "bun" that holds "book_id" and "book_name".
        Bundle bundle = intent.getBundleExtra("bun");

        // Bundle.getLong returns 0 when "book_id" is absent.
        bookId = bundle.getLong("book_id");
        bookName = bundle.getString("book_name");
        TextView title = findViewById(R.id.action_bar_title);
        title.setText(bookName);

        initCustomActionBar();
        LoadingActivityTask.start(this, new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
        // The popup is shown as soon as the load callback runs, whatever complete is, with no
        // check that the activity is still in the foreground.
        getAd().loadPopup("ad_interstitial_enter_newwords", new LoadPopupListener() {
            @Override
            public void onTaskDone(boolean complete) {
                // 显示
                getAd().showPopup("ad_interstitial_enter_newwords");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 204 is the request code used when opening WordItemActivity below; only a RESULT_OK
        // return triggers a reload.
        if (requestCode == 204 && resultCode == RESULT_OK) {
            Log.e("hello", "word");
            initData();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // The list is cleared so that a reload after returning from a word replaces the entries
        // instead of adding to them.
        rawlyWordList.clear();
        RawlyWordDao rawlyWordDao = getApp().getUserRecordDaoSession().getRawlyWordDao();
        // Only words saved for this book's ID are read.
        List<RawlyWord> rawlyWords = rawlyWordDao.queryBuilder().where(RawlyWordDao.Properties.BookID.eq(bookId)).list();
        for (RawlyWord rawlyWord : rawlyWords) {
            RawlyWordListAdapter rawlyWordListAdapter = new RawlyWordListAdapter(false, rawlyWord);
            rawlyWordList.add(rawlyWordListAdapter);
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // With no words, the empty-state tag is shown and the method returns before any adapter is
        // created.
        if (rawlyWordList.size() == 0) {
            findViewById(R.id.no_word_tag).setVisibility(View.VISIBLE);
            return;
        }
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new BaseCommonAdapter<RawlyWordListAdapter>(this, R.layout.recycler_item_rawly_word, rawlyWordList) {

            @Override
            protected void convert(ViewHolder holder, RawlyWordListAdapter item, final int position) {
                // The entry is read from rawlyWordList by its bound position, not from the item
                // parameter.
                final RawlyWordListAdapter rawlyItem = rawlyWordList.get(position);

                TextView topicWord = holder.getView(R.id.topic_word);
                topicWord.setText(rawlyItem.rawlyWord.getTopicWord());

                if (rawlyItem.showDelIcon) {
                    holder.getView(R.id.remove_raw_btn).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.remove_raw_btn).setVisibility(View.GONE);
                }

                holder.getView(R.id.remove_raw_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The database row is deleted by book and word ID, and then the list entry
                        // at the bound position is dropped; notifyDataSetChanged rebinds every
                        // row, which refreshes the positions captured here.
                        removeRawly(rawlyItem.rawlyWord.getWordID());
                        rawlyWordList.remove(position);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), rawlyItem.rawlyWord.getTopicWord() + "已从生词本移除", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                final RawlyWordListAdapter rawlyItem = rawlyWordList.get(position);
                // A tap while delete buttons are showing hides all of them and still opens the
                // word.
                if (rawlyItem.showDelIcon) {
                    // 隐藏所有的删除按钮
                    for (RawlyWordListAdapter listItem : rawlyWordList) {
                        listItem.showDelIcon = false;
                        adapter.notifyDataSetChanged();
                    }
                }

                Intent intent = new Intent(RawlyWordBooksActivity.this, WordItemActivity.class);
                intent.putExtra("book_id", bookId);
                intent.putExtra("word_id", rawlyItem.rawlyWord.getWordID());

                // The result comes back to onActivityResult under request code 204.
                startActivityForResult(intent, 204);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A long-press flags every row to show its delete button, then consumes the event.
                for (RawlyWordListAdapter listItem : rawlyWordList) {
                    listItem.showDelIcon = true;
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });

    }

    /**
     * 从生词本中移除该单词
     *
     * @param wordId 单词Id
     */
    private void removeRawly(Long wordId) {
        RawlyWordDao rawlyWordDao = getApp().getUserRecordDaoSession().getRawlyWordDao();
        // The two where clauses combine with AND, so exactly one row is expected for this word in
        // this book; unique() throws if there are several.
        RawlyWord rawlyWord = rawlyWordDao.queryBuilder().where(RawlyWordDao.Properties.BookID.eq(bookId)).where(RawlyWordDao.Properties.WordID.eq(wordId)).unique();
        rawlyWordDao.delete(rawlyWord);
    }
}
