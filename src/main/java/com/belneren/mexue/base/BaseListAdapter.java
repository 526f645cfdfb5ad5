/*
 * Base for ListView and GridView adapters that keep their rows in a list that is never null and
 * answer count, item and id from it. setList, addAll and clear change the data and then tell the
 * view to redraw.
 */
package com.belneren.mexue.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类: 持有数据列表, 子类实现 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> list;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList. A given list is kept as the same object, so
        // outside changes to it show up here.
        this.list = list != null ? list : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes when rows move.
        return position;
    }

    public List<T> getList() {
        // Returns the live list; changes made through it need notifyDataSetChanged before they
        // show.
        return list;
    }

    /**
     * 替换数据并刷新; null 视为空列表
     */
    public void setList(List<T> list) {
        this.list = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * A null items list is skipped, but the view is still notified.
     */
    public void addAll(List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}
