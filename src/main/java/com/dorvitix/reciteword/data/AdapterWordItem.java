/*
 * Holds the data for one dictionary-list row. The row type is fixed when the object is built, and
 * the payload that fits that type is added afterwards, so fields that don't belong to the row's
 * type stay null.
 */
package com.dorvitix.reciteword.data;

import com.dorvitix.reciteword.model.Words;
import com.draveto.module.smartad.BaseNativeAd;

/**
 * A row of the dictionary list: type 0 a letter header, 1 a word, 2 a native ad.
 */
public class AdapterWordItem {
    private int itemType;
    private String itemName;
    private Words wordItem;
    private BaseNativeAd ad;

    public AdapterWordItem(int itemType) {
        this.itemType = itemType;
    }

    public AdapterWordItem(BaseNativeAd ad) {
        // Chains to the type-only constructor with 2, so ad rows get their type without the caller
        // passing it.
        this(2);
        this.ad = ad;
    }

    public int getItemType() {
        return itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Words getWordItem() {
        return wordItem;
    }

    public void setWordItem(Words wordItem) {
        this.wordItem = wordItem;
    }

    public BaseNativeAd getAd() {
        return ad;
    }
}
