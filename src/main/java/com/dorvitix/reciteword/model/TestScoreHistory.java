/*
 * Plain holder for one result row. id stays null on a new object until something assigns it, and
 * bookId and datetime are nullable Long values.
 */
package com.dorvitix.reciteword.model;

/**
 * One stored test result: book, score, time in epoch milliseconds and score type (0 choice, 1
 * spelling).
 */
public class TestScoreHistory {
    private Long id;
    private Long bookId;
    /**
     * Primitive int, so a result built with the no-argument constructor has score 0 and scoreType
     * 0 rather than null.
     */
    private int score;
    private Long datetime;
    private int scoreType;

    public TestScoreHistory(Long id, Long bookId, int score, Long datetime, int scoreType) {
        this.id = id;
        this.bookId = bookId;
        this.score = score;
        this.datetime = datetime;
        this.scoreType = scoreType;
    }

    public TestScoreHistory() {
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }
}
