/*
 * Gives CommonAdapter a single delegate that claims every item and inflates layoutId, so every
 * item has view type 0 and is bound through the subclass's convert.
 */
package com.dorvitix.reciteword.utils.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * A CommonAdapter whose items all use one layout, filled by convert.
 */
public abstract class BaseCommonAdapter<T> extends CommonAdapter<T> {

    public BaseCommonAdapter(Context context, final int layoutId, List<T> datas) {
        // A null support leaves the delegate list empty, so the delegate added below is the only
        // one.
        super(context, datas, null);
        mDelegates.add(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                BaseCommonAdapter.this.convert(holder, item, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
