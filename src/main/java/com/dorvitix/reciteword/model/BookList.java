/*
 * Data holder for one book entry: its id, display name, word count and group id, all nullable
 * object fields. Two accessor pairs reach the id, so code may use either spelling.
 */
package com.dorvitix.reciteword.model;

public class BookList {
    private Long bookID;
    private String bookName;
    private Long wordCount;
    private Long groupID;

    public BookList(Long bookID, String bookName, Long wordCount, Long groupID) {
        this.bookID = bookID;
        this.bookName = bookName;
        this.wordCount = wordCount;
        this.groupID = groupID;
    }

    public BookList() {
    }

    /**
     * getBookId/setBookId and getBookID/setBookID all read and write the single bookID field, so a
     * value set through one pair is seen through the other.
     */
    public Long getBookId() {
        return bookID;
    }

    public void setBookId(Long bookId) {
        this.bookID = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public Long getWordCount() {
        return wordCount;
    }

    public void setWordCount(Long wordCount) {
        this.wordCount = wordCount;
    }

    public Long getGroupID() {
        return groupID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public Long getBookID() {
        return bookID;
    }

    public void setBookID(Long bookID) {
        this.bookID = bookID;
    }
}
