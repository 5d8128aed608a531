/*
 * Extends the single-layout adapter so that rows can use several layouts, chosen per item by a
 * CommonSupport strategy. With no support object, the view type count, each item's view type and
 * getView all fall back to the base behaviour with its fixed layout id. With a support object, it
 * supplies the number of view types, each position's type and its layout id, and the same
 * get-holder-then-convert path runs.
 */
package com.dorvitix.reciteword.utils.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseCommonAdapter<T> {

    protected CommonSupport<T> mCommonSupport;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this(context, data, layoutId, null);
    }

    public CommonAdapter(Context context, List<T> data, CommonSupport<T> support) {
        // The -1 layout id only fills the slot: once support is set, getView takes the layout from
        // getLayoutId and never reads the base layout id.
        this(context, data, -1, support);
    }

    private CommonAdapter(Context context, List<T> data, int layoutId, CommonSupport<T> support) {
        super(context, data, layoutId);
        mCommonSupport = support;
    }

    @Override
    public int getViewTypeCount() {
        if (mCommonSupport != null) {
            return mCommonSupport.getViewTypeCount();
        }
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mCommonSupport != null) {
            // Position must lie inside the list, because this reads mDataSet directly and not
            // through the null-returning getItem.
            return mCommonSupport.getItemViewType(position, mDataSet.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mCommonSupport == null) {
            return super.getView(position, convertView, parent);
        } else {
            int layoutId = mCommonSupport.getLayoutId(position, getItem(position));
            ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
            convert(viewHolder, getItem(position));
            return viewHolder.getConvertView();
        }
    }

    public interface CommonSupport<T> {

        int getLayoutId(int position, T item);

        int getViewTypeCount();

        int getItemViewType(int position, T item);
    }
}
