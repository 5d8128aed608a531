package com.dorvitix.reciteword.data;

import com.dorvitix.reciteword.model.BookList;

/**
 * One book of the add-book dialog; isInNewBook is 1 when it is on the shelf already, else 0.
 */
public class AdapterSelectAddBookItem {
    /**
     * Public and mutable; the adapter can swap the book in place without rebuilding the item.
     */
    public BookList book;
    public int isInNewBook;

    /**
     * Stores isInNewBook as given; nothing here keeps it to 0 or 1.
     */
    public AdapterSelectAddBookItem(BookList book, int isInNewBook) {
        this.book = book;
        this.isInNewBook = isInNewBook;
    }
}
