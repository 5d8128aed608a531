/*
 * Home screen that shows the user's added word books in a three-column grid, followed by a final
 * "add" tile, and places banner and interstitial ads. The first runnable given to
 * LoadingActivityTask (initData) reads NewBook rows from the user-record session, loads each
 * matching BookList from the book-info session and records every NewBook ID in addBookListIndex;
 * the second (initView) builds the grid from those lists, so it relies on initData having filled
 * them. Tapping the add tile opens a SelectBooksDialog that marks which books are already added;
 * picking a new one inserts a NewBook row, reruns initData and redraws the grid. A long-press
 * shows remove icons on the tiles, and removeBook deletes the book's NewBook, BookMark and
 * RawlyWord rows. The homepage interstitial is shown only once both its load callback and onResume
 * have set their flags.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.data.AdapterSelectAddBookItem;
import com.dorvitix.reciteword.data.MainAdapterBookItem;
import com.dorvitix.reciteword.greendao.BookListDao;
import com.dorvitix.reciteword.greendao.BookMarkDao;
import com.dorvitix.reciteword.greendao.NewBookDao;
import com.dorvitix.reciteword.greendao.RawlyWordDao;
import com.dorvitix.reciteword.model.BookList;
import com.dorvitix.reciteword.model.BookMark;
import com.dorvitix.reciteword.model.NewBook;
import com.dorvitix.reciteword.model.RawlyWord;
import com.dorvitix.reciteword.ui.adapter.MainAdapter;
import com.dorvitix.reciteword.ui.dialog.SelectBooksDialog;
import com.dorvitix.reciteword.utils.LoadingActivityTask;
import com.dorvitix.reciteword.utils.recyclerview.CommonAdapter;
import com.dorvitix.reciteword.utils.recyclerview.ItemViewDelegate;
import com.dorvitix.reciteword.utils.recyclerview.ViewHolder;
import com.draveto.module.smartad.LoadPopupListener;
import com.draveto.module.smartad.ShowPopupListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    // 单词书列表recycler view
    private RecyclerView recyclerView;

    private GridView gridView;

    private MainAdapter mAdapter;

    // 新的adapter
    private CommonAdapter<MainAdapterBookItem> rAdapter;

    // 数据列表
    private ArrayList<MainAdapterBookItem> mDataList = new ArrayList<>();

    // dialog 的数据列表
    private List<AdapterSelectAddBookItem> dataSet = new ArrayList<>();

    // dialog 上面的 recycler view
    private RecyclerView dialogRecycleView;

    // 对话框
    private SelectBooksDialog selectBooksDialog;

    // 新的适配器
    private CommonAdapter<AdapterSelectAddBookItem> adapter;

    // 添加过的书籍的 index
    private List<Long> addBookListIndex = new ArrayList<>();


    // 默认的 position
    private int defaultPosition = 0;

    /**
     * True only between onResume and onPause, so the homepage popup is never shown while the
     * activity is in the background.
     */
    private boolean isPopupReady;
    /**
     * Set once the homepage popup's load callback has run, whatever its result, and never reset
     * afterwards.
     */
    private boolean isPopupLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before any ad loads start, so a load callback that arrives before the first
        // onResume does not show the popup.
        isPopupReady = false;
        setContentView(R.layout.activity_main);

        // Data loading and view building are passed as separate runnables; initView binds the
        // mDataList that initData fills.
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

        // The homepage banner is placed into the ads_content container.
        getAd().loadBanner("ad_banner_homepage", findViewById(R.id.ads_content));

        // The exit interstitial is loaded here, ahead of time, so onBackPressed can show it
        // without waiting for a load.
        getAd().loadPopup("ad_interstitial_exit_app");
        // Whichever comes last, this callback or onResume, is the call that actually shows the
        // popup; the callback sets the loaded flag even when complete is false.
        getAd().loadPopup("ad_interstitial_homepage", new LoadPopupListener() {
            @Override
            public void onTaskDone(boolean complete) {
                isPopupLoaded = true;
                showPopup();
            }
        });
    }

    /**
     * Shows the homepage interstitial only when it has loaded and the activity is resumed. Because
     * isPopupLoaded is never reset, every later onResume asks the ad module to show it again.
     */
    private void showPopup() {
        // A load callback may arrive after finish() has been called, and then nothing is shown.
        if (isFinishing()) {
            return;
        }
        if (isPopupReady && isPopupLoaded) {
            getAd().showPopup("ad_interstitial_homepage");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isPopupReady = true;
        showPopup();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so that a load callback arriving while paused only records
        // the load; the popup then waits for the next onResume.
        isPopupReady = false;
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Back navigation waits for the exit interstitial: the activity only handles back inside
        // the listener, which calls the default onBackPressed whatever complete is.
        getAd().showPopup("ad_interstitial_exit_app", new ShowPopupListener() {
            @Override
            public void onTaskDone(boolean complete) {
                MainActivity.super.onBackPressed();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both lists are cleared first, because initData runs again after a book is added and must
        // rebuild from the database instead of appending duplicates.
        mDataList.clear();
        addBookListIndex.clear();
        // 取出 NewBookDao
        NewBookDao newBookDao = getApp().getUserRecordDaoSession().getNewBookDao();
        QueryBuilder<NewBook> queryBuilder = newBookDao.queryBuilder();
        // If there is no query builder, the method returns with both lists empty, and the add tile
        // is not appended either.
        if (queryBuilder == null) {
            return;
        }
        // 使用NewBookDao获取所有的bookID
        List<NewBook> newBookList = queryBuilder.list();
        BookListDao bookListDao = getApp().getBookInfoDaoSession().getBookListDao();
        for (NewBook newBook : newBookList) {
            // The ID is recorded before the BookList lookup, so a NewBook whose book is missing is
            // left off the grid but still counts as added in the select dialog.
            addBookListIndex.add(newBook.getBookID());
            // 再根据每个bookID从BookListDao获取需要的实体
            BookList bookList = bookListDao.load(newBook.getBookID());
            if (bookList == null) {
                continue;
            }
            // Only books that resolve become grid tiles; the type 0 delegate casts these entries
            // to ShowBookItem.
            MainAdapterBookItem.ShowBookItem showBookItem = new MainAdapterBookItem.ShowBookItem(bookList);
            mDataList.add(showBookItem);
        }
        MainAdapterBookItem.AddBookItem addBookItem = new MainAdapterBookItem.AddBookItem(new MainAdapterBookItem.AddBook("添加新书"));

        // The add tile is appended after every book, so it is always the last grid cell.
        mDataList.add(addBookItem);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                stratActivityByRightTransferAnim(intent);
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        // Three tiles per row, with the add tile following the last book.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // CommonAdapter picks, for each entry, the delegate whose isForViewType matches: type 0
        // gets a book tile and type 1 gets the add tile.
        rAdapter = new CommonAdapter<>(this, mDataList, new CommonAdapter.CommonSupport<MainAdapterBookItem>() {
            @Override
            public List<ItemViewDelegate<MainAdapterBookItem>> getItemViewDelegateList() {
                List<ItemViewDelegate<MainAdapterBookItem>> delegates = new ArrayList<>();

                ItemViewDelegate<MainAdapterBookItem> delegate1 = new ItemViewDelegate<MainAdapterBookItem>() {
                    @Override
                    public boolean isForViewType(MainAdapterBookItem item, int position) {
                        return item.type == 0;
                    }

                    @Override
                    public void convert(ViewHolder holder, final MainAdapterBookItem adapterBookItem, final int position) {
                        // 将书名放上去
                        TextView textView = holder.getView(R.id.book_name);
                        MainAdapterBookItem.ShowBookItem bookItem = (MainAdapterBookItem.ShowBookItem) adapterBookItem;
                        textView.setText(bookItem.bookList.getBookName());

                        // 将词汇数放上去
                        TextView wordNum = holder.getView(R.id.word_num);
                        // The count is joined with an empty string so that setText receives text;
                        // an int argument would be read as a string resource ID.
                        wordNum.setText("" + bookItem.bookList.getWordCount());

                        ImageView removeIcon = holder.getView(R.id.remove_book_icon);
                        // isShow is set on every entry by a long-press and cleared by tapping a
                        // tile that shows its icon.
                        if (adapterBookItem.isShow) {
                            removeIcon.setVisibility(View.VISIBLE);
                        } else {
                            removeIcon.setVisibility(View.GONE);
                        }

                        View remove = holder.getView(R.id.remove_book_btn);
                        remove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position is captured when the tile is bound; removeBook then
                                // calls notifyDataSetChanged, which rebinds every tile with its
                                // new position.
                                removeBook(position);
                            }
                        });
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.grid_view_book;
                    }

                };

                ItemViewDelegate<MainAdapterBookItem> delegate2 = new ItemViewDelegate<MainAdapterBookItem>() {
                    @Override
                    public boolean isForViewType(MainAdapterBookItem item, int position) {
                        return item.type == 1;
                    }

                    @Override
                    public void convert(ViewHolder holder, MainAdapterBookItem bookItem, int position) {
                        TextView textView = holder.getView(R.id.book_name);
                        MainAdapterBookItem.AddBookItem addBookItem = (MainAdapterBookItem.AddBookItem) bookItem;
                        // The add tile's label comes from the AddBook built in initData.
                        textView.setText(addBookItem.addBook.getName());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.grid_view_add_book;
                    }

                };

                delegates.add(delegate1);
                delegates.add(delegate2);

                return delegates;
            }
        });
        recyclerView.setAdapter(rAdapter);
        rAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes mDataList directly, because that list is the one
                // the adapter was built on.
                MainAdapterBookItem bookItem = mDataList.get(position);
                if (bookItem.type == 1) {
                    // 添加新书
                    selectBooksDialog = new SelectBooksDialog(MainActivity.this, R.style.BaseDialog);
                    selectBooksDialog.setCanceledOnTouchOutside(true);
                    initSelectBookDialog();
                    selectBooksDialog.show();
                } else {
                    // While remove icons are showing, tapping a book only hides them all; the book
                    // opens only on a later tap.
                    if (bookItem.isShow) {
                        // 隐藏所有的删除按钮
                        for (MainAdapterBookItem mainAdapterBookItem : mDataList) {
                            mainAdapterBookItem.isShow = false;
                        }

                        rAdapter.notifyDataSetChanged();
                    } else {

                        MainAdapterBookItem.ShowBookItem showBookItem = (MainAdapterBookItem.ShowBookItem) mDataList.get(position);
                        // 进入单词书
                        Long bookId = showBookItem.bookList.getBookID();

                        Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
                        // The book ID is passed as a Long extra under "bookId" to
                        // CategoryActivity.
                        intent.putExtra("bookId", bookId);
                        stratActivityByRightTransferAnim(intent);
                        Map<String, Object> params = new HashMap<>();
                        params.put("bookName", showBookItem.bookList.getBookName());
                        // The book name is logged as a parameter of the enter-book analytics
                        // event.
                        logEvent("um_event_enter_book", params);
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                MainAdapterBookItem bookItem = mDataList.get(position);
                // A long-press on the add tile is consumed but changes nothing.
                if (bookItem.type == 1) {
                    // 添加新书
                    return true;
                } else {
                    // Every entry is flagged, the add tile included, but the add tile's delegate
                    // never reads isShow, and its click is handled as type 1 before isShow is
                    // checked.
                    for (MainAdapterBookItem aabItem : mDataList) {
                        aabItem.isShow = true;
                    }
                    rAdapter.notifyDataSetChanged();
                    return true;
                }

            }
        });
    }

    /**
     * 初始化选择单词书对话框
     */
    private void initSelectBookDialog() {
        // The dialog list is rebuilt every time the dialog opens, so it reflects the current
        // addBookListIndex.
        dataSet.clear();
        BookListDao bookListDao = getApp().getBookInfoDaoSession().getBookListDao();
        List<BookList> bookLists = bookListDao.queryBuilder().list();
        // 将两个列表集合起来，同时也加上 isInNewBook 的内容
        for (BookList b : bookLists) {
            // 如果在 addBookListIndex 中
            if (addBookListIndex.contains(b.getBookID())) {
                dataSet.add(new AdapterSelectAddBookItem(b, 1));
            } else {
                dataSet.add(new AdapterSelectAddBookItem(b, 0));
            }
        }

        // The dialog's custom view must contain a recycler_view; the list is bound into it.
        dialogRecycleView = selectBooksDialog.getCustomView().findViewById(R.id.recycler_view);

        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        dialogRecycleView.setLayoutManager(llManager);

        // 设置所有单词书
        adapter = new CommonAdapter<>(this, dataSet, new CommonAdapter.CommonSupport<AdapterSelectAddBookItem>() {

            @Override
            public List<ItemViewDelegate<AdapterSelectAddBookItem>> getItemViewDelegateList() {
                List<ItemViewDelegate<AdapterSelectAddBookItem>> delegates = new ArrayList<>();

                ItemViewDelegate<AdapterSelectAddBookItem> itemViewDelegate1 = new ItemViewDelegate<AdapterSelectAddBookItem>() {
                    @Override
                    public boolean isForViewType(AdapterSelectAddBookItem item, int position) {
                        return item.isInNewBook == 1;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterSelectAddBookItem bookItem, int position) {
                        TextView bookName = holder.getView(R.id.book_name);
                        TextView wordNum = holder.getView(R.id.book_word_num);

                        BookList b = bookItem.book;
                        bookName.setText(b.getBookName());
                        // Both row types show the same name and word-count text; only their
                        // layouts differ.
                        wordNum.setText("词汇数：" + b.getWordCount());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_dialog_in;
                    }
                };

                ItemViewDelegate<AdapterSelectAddBookItem> itemViewDelegate2 = new ItemViewDelegate<AdapterSelectAddBookItem>() {
                    @Override
                    public boolean isForViewType(AdapterSelectAddBookItem item, int position) {
                        return item.isInNewBook == 0;
                    }

                    @Override
                    public void convert(ViewHolder holder, AdapterSelectAddBookItem bookItem, int position) {
                        TextView bookName = holder.getView(R.id.book_name);
                        TextView wordNum = holder.getView(R.id.book_word_num);

                        BookList b = bookItem.book;
                        bookName.setText(b.getBookName());
                        wordNum.setText("词汇数：" + b.getWordCount());
                    }

                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.recycler_item_dialog_not_in;
                    }
                };
                delegates.add(itemViewDelegate1);
                delegates.add(itemViewDelegate2);
                return delegates;
            }
        });

        dialogRecycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a book that is already added only closes the dialog.
                AdapterSelectAddBookItem bookInTag = dataSet.get(position);
                final BookList bookList = bookInTag.book;

                if (bookInTag.isInNewBook == 0) {
                    NewBook newBook = new NewBook();
                    newBook.setBookID(bookList.getBookID());
                    // A NewBook row holding just the book ID is inserted into the user-record
                    // database.
                    getApp().getUserRecordDaoSession().getNewBookDao().insert(newBook);
                    // initData rebuilds mDataList and addBookListIndex from the database, so the
                    // new book appears before the add tile and is flagged as added the next time
                    // the dialog opens.
                    initData();
                    rAdapter.notifyDataSetChanged();
                    Map<String, Object> params = new HashMap<>();
                    params.put("bookName", bookList.getBookName());
                    logEvent("um_event_add_book", params);
                }
                selectBooksDialog.dismiss();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long-presses on dialog rows unhandled.
                return false;
            }
        });
    }


    /**
     * 删除书籍
     *
     * @param position 主页的书籍列表中对应的位置
     */
    private void removeBook(int position) {
        // The position comes from the tile's binding in the type 0 delegate.
        MainAdapterBookItem bookItem = mDataList.get(position);
        long bookId = ((MainAdapterBookItem.ShowBookItem) bookItem).bookList.getBookId();
        // Only book tiles (type 0) carry a remove button, so only they lead to the deletion steps.
        if (bookItem.type == 0) {
            // 从NewBookDao中删除对应的实体
            NewBookDao newBookDao = getApp().getUserRecordDaoSession().getNewBookDao();
            // greenDAO's unique() returns null when no row matches and throws when more than one
            // does.
            NewBook newBook = newBookDao.queryBuilder().where(NewBookDao.Properties.BookID.eq(bookId)).unique();
            newBookDao.delete(newBook);
            // 从BookMarkDao删除对应的实体
            BookMarkDao bookMarkDao = getApp().getUserRecordDaoSession().getBookMarkDao();
            // A book may have no bookmark, so the bookmark is deleted only when one exists.
            BookMark bookMark = bookMarkDao.queryBuilder().where(BookMarkDao.Properties.BookId.eq(bookId)).unique();
            if (bookMark != null) {
                bookMarkDao.delete(bookMark);

            }
            // 删除RawlyDao中对应bookId的实体
            RawlyWordDao rawlyWordDao = getApp().getUserRecordDaoSession().getRawlyWordDao();
            // Every RawlyWord row for this book is deleted with one DeleteQuery;
            // executeDeleteWithoutDetachingEntities removes the rows without clearing
            // already-loaded entities from the session's identity scope.
            DeleteQuery<RawlyWord> deleteQuery = rawlyWordDao.queryBuilder().where(RawlyWordDao.Properties.BookID.eq(bookId)).buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();

            // 删除主页的列表中对应的单词书
            mDataList.remove(position);

            // Removed by its ID: addBookListIndex also keeps books that initData skipped, so its
            // indexes differ from mDataList's.
            addBookListIndex.remove(Long.valueOf(bookId));

            // 进行更新
            rAdapter.notifyDataSetChanged();

            // 显示删除成功
            Toast.makeText(getApplicationContext(), "新书已移除", Toast.LENGTH_SHORT).show();
        }
    }
}
