/*
 * Plain data holder pairing a book id with a free-text memo; both fields are nullable objects,
 * filled either by the two-argument constructor or by the setters.
 */
package com.dorvitix.reciteword.model;

public class BookDescription {
    private Long bookId;
    private String bookMemo;

    public BookDescription(Long bookId, String bookMemo) {
        this.bookId = bookId;
        this.bookMemo = bookMemo;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public BookDescription() {
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public String getBookMemo() {
        return bookMemo;
    }

    public void setBookMemo(String bookMemo) {
        this.bookMemo = bookMemo;
    }
}
