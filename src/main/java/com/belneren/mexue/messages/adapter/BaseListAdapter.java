/*
 * Generic RecyclerView adapter that holds a list of items and hands creation and binding to
 * subclasses. onCreateViewHolder asks getLayoutId for the layout of a view type and builds an
 * AdapterViewHolder from it. onBindViewHolder takes the item at the position and passes it to
 * bindData.
 */
package com.belneren.mexue.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter{

    protected Context context;
    /**
     * This is the caller's list, stored by reference. getItemCount and bindItem see any change
     * made to it afterwards.
     */
    protected List<T> items;
    protected LayoutInflater inflater;
    protected int layoutId;

    public BaseListAdapter(Context context, List<T> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public AdapterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return AdapterViewHolder.create(context, parent, getLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only while every holder comes from createItemHolder, which builds
        // AdapterViewHolder instances.
        bindItem((AdapterViewHolder) holder, position);
    }

    public void bindItem(AdapterViewHolder holder, int position){
        // position must lie in 0..items.size()-1, or List.get throws.
        T item = items.get(position);
        bindData(holder, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract int getLayoutId(int viewType);

    public abstract void bindData(AdapterViewHolder holder, T item);
}
