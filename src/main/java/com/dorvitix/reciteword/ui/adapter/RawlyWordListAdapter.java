/*
 * Pairs one RawlyWord with a showDelIcon flag, both set by the constructor; it holds data only and
 * has no adapter behaviour.
 */
package com.dorvitix.reciteword.ui.adapter;

import com.dorvitix.reciteword.model.RawlyWord;

/**
 * 生词本Word的Adapter的类(包含是否显示删除icon的标记)
 */
public class RawlyWordListAdapter {
    public boolean showDelIcon = false;
    public RawlyWord rawlyWord;

    public RawlyWordListAdapter(boolean showDelIcon, RawlyWord rawlyWord) {
        this.showDelIcon = showDelIcon;
        this.rawlyWord = rawlyWord;
    }
}
