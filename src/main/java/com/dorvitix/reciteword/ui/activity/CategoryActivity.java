/*
 * Shows one word book's category page. onCreate reads the book id from the launching intent, loads
 * that book's list row and description row from the book-info database, and sets the page title.
 * Three buttons each open a screen with the book id and name in a bundle, and the fourth toggles
 * the book's description text.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.greendao.BookDescriptionDao;
import com.dorvitix.reciteword.greendao.BookListDao;
import com.dorvitix.reciteword.model.BookDescription;
import com.dorvitix.reciteword.model.BookList;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "bookId" extra; 0 when the extra is absent.
     */
    private Long bookId;
    /**
     * Both rows are matched on bookId; onClick reads the name from this one and the memo from the
     * next, so initData must finish before any click.
     */
    private BookList bookList;
    private BookDescription bookDescription;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initCustomActionBar();
        initData();
        initView();
    }

    private void initData() {
        //获取上级activity传来的值
        Intent intent  = getIntent();
        bookId = intent.getLongExtra("bookId",0); //如果找不到，给它一个默认值0
        bookList = getApp().getBookInfoDaoSession().getBookListDao().queryBuilder()
                .where(BookListDao.Properties.BookID.eq(bookId)).unique();
        bookDescription =  getApp().getBookInfoDaoSession().getBookDescriptionDao().queryBuilder()
                .where(BookDescriptionDao.Properties.BookId.eq(bookId)).unique();
        // The title view exists only after setContentView, which is why onCreate calls initData
        // after it.
        TextView titleText = findViewById(R.id.category_title);
        titleText.setText(bookList.getBookName());
    }


    private void initView() {

        findViewById(R.id.word_dic).setOnClickListener(this);
        findViewById(R.id.rawly_word_books).setOnClickListener(this);
        findViewById(R.id.word_test).setOnClickListener(this);
        findViewById(R.id.book_desc_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // The same bundle, holding "book_id" and "book_name", goes under the extra key "bun" for
        // all three screens, so receivers must unwrap it from that key.
        Bundle bundle = new Bundle();
        bundle.putLong("book_id", bookId);
        bundle.putString("book_name", bookList.getBookName());
        switch (v.getId()){
            case R.id.word_dic:

                Intent wordDictIntent = new Intent(this, WordDictActivity.class);
                wordDictIntent.putExtra("bun", bundle);
                stratActivityByRightTransferAnim(wordDictIntent);
                // Each branch logs its own analytics event name after starting its screen.
                logEvent("um_event_enter_dictionary");
                break;
            case R.id.rawly_word_books:
                Intent rawlyWordBooksIntent = new Intent(this, RawlyWordBooksActivity.class);
                rawlyWordBooksIntent.putExtra("bun", bundle);
                stratActivityByRightTransferAnim(rawlyWordBooksIntent);
                logEvent("um_event_enter_strange");
                break;
            case R.id.word_test:
                Intent wordTestIntet = new Intent(this, WordTestListActivity.class);
                wordTestIntet.putExtra("bun", bundle);
                stratActivityByRightTransferAnim(wordTestIntet);
                logEvent("um_event_enter_test");
                break;
            case R.id.book_desc_btn:
                // The memo is set on every press; then VISIBLE flips to GONE, and any other state
                // flips to VISIBLE.
                TextView bookDescText = findViewById(R.id.book_desc_text);
                bookDescText.setText(bookDescription.getBookMemo());
                if(bookDescText.getVisibility() == View.VISIBLE) {
                    bookDescText.setVisibility(View.GONE);
                }else{
                    bookDescText.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
