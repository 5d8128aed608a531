/*
 * Public mutable fields recording one score and its type for a book.
 */
package com.dorvitix.reciteword.model;

public class ScoreReport {
    public long bookId;
    public int score;
    public int scoreType;
}
