/*
 * Base for list adapters that own their data: subclasses supply getView and read rows through
 * getItem.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表通用adapter：持有自己的数据列表，setList追加数据并刷新，clear清空后刷新
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    private List<T> mList = new ArrayList<T>();

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, so changes made through it bypass notifyDataSetChanged.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * 追加数据并刷新
     */
    public void setList(List<T> list) {
        // Appends rather than replaces: calling setList twice with 10 items gives 20 rows, and
        // null only refreshes.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
