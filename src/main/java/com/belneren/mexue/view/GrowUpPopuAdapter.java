/*
 * List adapter for GrowUpPopu rows that reuses row views through ViewHolder tags. Each row shows a
 * tag name, a divider line above every row except the first, and, when selected, a background
 * chosen by position: top for the first row, bottom for the last and middle otherwise.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.TagGroupList;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标弹窗
 */
public class GrowUpPopuAdapter extends BaseAdapter {
    private List<TagGroupList> list;
    private Context mContext;

    public GrowUpPopuAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<TagGroupList>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TagGroupList getItem(int position) {
        // Returns the model object itself, so callers change its selection directly.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.popu_group_up_item, null);
            holder = new ViewHolder();
            holder.topLine = (View) convertView.findViewById(R.id.top_line);
            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because recycled rows keep their last state.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        if (getItem(position).isSelected()) {
            // The first-row check comes first, so a selected row in a one-row list gets the top
            // background.
            if (position == 0) {
                holder.textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grow_up_item_top));
            } else if (position == getCount() - 1) {
                holder.textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grow_up_item_bottom));
            } else {
                holder.textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grow_up_item_middler));
            }

        } else {
            holder.textView.setBackgroundResource(mContext.getResources().getColor(R.color.transparent));
        }

        holder.textView.setText(getItem(position).getSectionTagName());
        return convertView;
    }

    public List<TagGroupList> getList() {
        return list;
    }

    /**
     * Stores the reference without copying, so later edits by the caller show up after
     * notifyDataSetChanged.
     */
    public void setList(List<TagGroupList> list) {
        this.list = list;
    }

    class ViewHolder {
        View topLine;
        TextView textView;

    }
}
