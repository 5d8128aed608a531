/*
 * Feeds a grid that mixes books with add-book entries. It picks a layout for each item from its
 * type field and fills the matching TextViews in convert.
 */
package com.dorvitix.reciteword.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorvitix.reciteword.R;
import com.dorvitix.reciteword.data.MainAdapterBookItem;
import com.dorvitix.reciteword.utils.abslistview.CommonAdapter;
import com.dorvitix.reciteword.utils.abslistview.ViewHolder;

import java.util.List;

public class MainAdapter extends CommonAdapter<MainAdapterBookItem> {


    public MainAdapter(Context context, List<MainAdapterBookItem> datas) {
        super(context, datas, new CommonSupport<MainAdapterBookItem>() {
            @Override
            public int getLayoutId(int position, MainAdapterBookItem item) {
                // Type 0 means a book to show; any other value gets the add-book layout.
                if (item.type == 0) {
                    return R.layout.grid_view_book;
                } else {
                    return R.layout.grid_view_add_book;
                }
            }

            @Override
            public int getItemViewType(int position, MainAdapterBookItem item) {
                // View types must lie between 0 and getViewTypeCount() minus 1, so item.type is
                // limited to 0 or 1.
                return item.type;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

        });
    }

    @Override
    public void convert(ViewHolder holder, MainAdapterBookItem item) {
        // Branches on the layout chosen by getLayoutId, so each cast relies on type 0 items being
        // ShowBookItem and all others AddBookItem.
        switch (holder.getLayoutResId()){
            case R.layout.grid_view_book:{
                TextView book_name = holder.getView(R.id.book_name);
                MainAdapterBookItem.ShowBookItem showBook = (MainAdapterBookItem.ShowBookItem)item;
                book_name.setText(showBook.bookList.getBookName());
                TextView word_num = holder.getView(R.id.word_num);
                // Appending "" makes a String, because an int passed straight to setText is read
                // as a string resource ID.
                word_num.setText(showBook.bookList.getWordCount() + "");
                break;
            }
            case R.layout.grid_view_add_book:{
                TextView book_name = holder.getView(R.id.book_name);
                MainAdapterBookItem.AddBookItem addBook = (MainAdapterBookItem.AddBookItem)item;
                book_name.setText(addBook.addBook.getName());
                break;
            }
        }
    }


}
