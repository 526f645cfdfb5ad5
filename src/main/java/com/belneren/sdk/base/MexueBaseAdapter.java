package com.belneren.sdk.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over mData whose rows are drawn by BaseViewHolders. Rows of view type 0 get a
 * holder from getHolder, reused with the row, and their datum; rows of any other type come whole
 * from getOtherHolder. A subclass that reports more rows than data has its extra rows first
 * (headers), so data rows start after them.
 */
public abstract class MexueBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public MexueBaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) != 0) {
            return getOtherHolder(position).getRootView();
        }
        BaseViewHolder<T> holder;
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            holder = (BaseViewHolder<T>) convertView.getTag();
        } else {
            holder = getHolder(position);
        }
        int headers = getCount() - mData.size();
        holder.setData(getItem(position - headers));
        return holder.getRootView();
    }

    /** The holder of a data row. */
    public abstract BaseViewHolder getHolder(int position);

    /** The holder, with its content, of a row of another view type. */
    protected BaseViewHolder getOtherHolder(int position) {
        return getHolder(position);
    }
}
