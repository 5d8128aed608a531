package com.dorvitix.reciteword.data;

import com.dorvitix.reciteword.model.BookList;

/**
 * A tile of the home grid: type 0 a book (ShowBookItem), type 1 the add-book tile (AddBookItem).
 * isShow tells whether the tile's remove icon is shown.
 */
public class MainAdapterBookItem {
    public int type;
    /**
     * Starts false, so a new tile hides its remove icon until this is set.
     */
    public boolean isShow;

    public MainAdapterBookItem(int type) {
        this.type = type;
    }

    public static class ShowBookItem extends MainAdapterBookItem {
        public BookList bookList;

        public ShowBookItem(BookList bookList) {
            // Type is fixed at 0 here; the add tile always uses 1, so the type alone tells the two
            // apart.
            super(0);
            this.bookList = bookList;
        }
    }

    public static class AddBookItem extends MainAdapterBookItem {
        public AddBook addBook;

        public AddBookItem(AddBook addBook) {
            super(1);
            this.addBook = addBook;
        }
    }

    /**
     * Holds only the add tile's label, set once; it has no setter.
     */
    public static class AddBook {
        private String name;

        public AddBook(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
