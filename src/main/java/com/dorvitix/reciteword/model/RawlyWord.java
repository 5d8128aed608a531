/*
 * Data holder that ties a word to a book by their ids, carrying its own id and the word's text
 * alongside.
 */
package com.dorvitix.reciteword.model;

public class RawlyWord {
    private Long id;
    private Long bookID;
    private Long wordID;
    /**
     * Holds the word text next to wordID, the same field name Words uses for its headword.
     */
    private String topicWord;

    public RawlyWord(Long id, Long bookID, Long wordID, String topicWord) {
        this.id = id;
        this.bookID = bookID;
        this.wordID = wordID;
        this.topicWord = topicWord;
    }

    /**
     * Every field starts null here; callers fill them through the setters.
     */
    public RawlyWord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBookID() {
        return bookID;
    }

    public void setBookID(Long bookID) {
        this.bookID = bookID;
    }

    public Long getWordID() {
        return wordID;
    }

    public void setWordID(Long wordID) {
        this.wordID = wordID;
    }

    public String getTopicWord() {
        return topicWord;
    }

    public void setTopicWord(String topicWord) {
        this.topicWord = topicWord;
    }
}
