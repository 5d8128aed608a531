package com.dorvitix.reciteword.model;

/**
 * Links a book to one of its words (topic) by id; the table has no key of its own.
 */
public class BookIndex {
    private Long bookId;
    private Long topicId;

    public BookIndex(Long bookId, Long topicId) {
        this.bookId = bookId;
        this.topicId = topicId;
    }

    /**
     * Leaves both ids null; the DAO's in-place readEntity fills such an object.
     */
    public BookIndex() {
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
