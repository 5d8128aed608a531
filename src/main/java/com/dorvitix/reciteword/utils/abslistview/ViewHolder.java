/*
 * Backs adapter-view rows. get reuses the holder stored as a recycled row's tag when its layout id
 * matches the one asked for; otherwise it inflates a fresh row and tags it with the new holder.
 * getView caches child lookups by id, so each findViewById runs once per row. The caller returns
 * getConvertView as the row.
 */
package com.dorvitix.reciteword.utils.abslistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row kept as the row view's tag; a recycled row is reused only when it has the layout
 * asked for.
 */
public class ViewHolder {
    /**
     * Child views by id. A lookup that found nothing is stored as null, so SparseArray.get returns
     * null again and the search is retried on the next call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final int mLayoutResId;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mLayoutResId = layoutId;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * A non-null convertView must carry a ViewHolder tag, since its tag is cast and read without a
     * check. A row of another layout is not reused: a new row is inflated for it.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder.mLayoutResId == layoutId) {
                return holder;
            }
        }
        return new ViewHolder(context, parent, layoutId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
