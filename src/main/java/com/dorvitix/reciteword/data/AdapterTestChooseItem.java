package com.dorvitix.reciteword.data;

import com.dorvitix.reciteword.model.Words;

/**
 * One option of a choice question. answerState: 2 neutral, 1 marked right, 0 marked wrong.
 */
public class AdapterTestChooseItem {
    public Words chooseItem;
    public int answerState;

    /**
     * Keeps answerState as passed; nothing here limits it to 0, 1 or 2.
     */
    public AdapterTestChooseItem(Words chooseItem, int answerState) {
        this.chooseItem = chooseItem;
        this.answerState = answerState;
    }
}
