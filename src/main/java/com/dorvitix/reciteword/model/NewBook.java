package com.dorvitix.reciteword.model;

/**
 * A book the user added to the home shelf, keyed by the book's id.
 */
public class NewBook {
    /**
     * The book id is also the table key, so the table holds one row per book.
     */
    private Long bookID;

    public NewBook(Long bookID) {
        this.bookID = bookID;
    }

    public NewBook() {
    }

    public Long getBookID() {
        return bookID;
    }

    public void setBookID(Long bookID) {
        this.bookID = bookID;
    }
}
