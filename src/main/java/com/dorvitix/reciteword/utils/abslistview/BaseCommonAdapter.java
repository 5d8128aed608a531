/*
 * Generic list adapter base that builds every row from one layout resource and leaves filling each
 * row to subclasses through convert. getView passes the recycled view, parent, layout id and
 * position to ViewHolder.get, hands the holder and the item at that position to convert, then
 * returns the holder's view. The item list is shared with whoever supplied it, and setNewData,
 * addData and clearData change it in place.
 */
package com.dorvitix.reciteword.utils.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected LayoutInflater mInflater;

    protected List<T> mDataSet;

    private int mLayoutResId;

    public BaseCommonAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount and the data methods never see null. A
        // non-null list is stored as given, so later outside changes to it show up in the adapter.
        mDataSet = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutId;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside the list return null instead of throwing, so convert can receive a
        // null item. With 3 items, positions 3 and -1 both give null.
        if (mDataSet == null || mDataSet.isEmpty() || mDataSet.size() <= position || position < 0) {
            return null;
        }
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mLayoutResId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);

    /**
     * 改变列表数据
     *
     * @param beans List
     */
    public void setNewData(List<T> beans) {
        if (beans == null) return;
        // If beans is the same object as mDataSet, clear empties it first and addAll then adds
        // nothing, which leaves the adapter empty.
        mDataSet.clear();
        mDataSet.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 追加数据，因为继承自{@link BaseAdapter}，所以没有类似addData(T item)或addData(int index,T item)的方法
     *
     * @param beans List
     */
    public void addData(List<T> beans) {
        if (beans == null) return;
        mDataSet.addAll(beans);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the shared list without calling notifyDataSetChanged, unlike setNewData and
        // addData.
        if (mDataSet != null) {
            mDataSet.clear();
        }
    }

    public List<T> getData() {
        return mDataSet;
    }

}
