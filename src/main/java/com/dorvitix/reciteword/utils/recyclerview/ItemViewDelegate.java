package com.dorvitix.reciteword.utils.recyclerview;

/**
 * One delegate per row style; the adapter asks each delegate whether it handles an item and lets
 * it fill the row.
 */
public interface ItemViewDelegate<T> {

    /**
     * @return 该delegate所渲染的条目视图样式
     */
    int getItemViewLayoutId();

    /**
     * @param item 条目对应的数据实体类对象
     * @param position 条目对应的下标
     * @return 判断该delegate是否用于渲染前条目
     */
    boolean isForViewType(T item, int position);

    /**
     * @param viewHolder 一条条目
     * @param item  条目对应的数据实体类对象
     * @param position 条目对应的下标
     */
    void convert(ViewHolder viewHolder, T item, int position);
}
