/*
 * Plain entity read and written by BookMarkDao. id is null until insertion, after which
 * BookMarkDao sets it to the new row id. bookId and wordId are stored as given, and null becomes
 * SQL NULL.
 */
package com.dorvitix.reciteword.model;

/**
 * The bookmark of one book: the word the reader marked last.
 */
public class BookMark {
    private Long id;
    private Long bookId;
    private Long wordId;

    public BookMark(Long id, Long bookId, Long wordId) {
        this.id = id;
        this.bookId = bookId;
        this.wordId = wordId;
    }

    public BookMark() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public Long getWordId() {
        return wordId;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }
}
