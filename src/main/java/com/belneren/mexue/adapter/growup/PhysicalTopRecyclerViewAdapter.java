/*
 * RecyclerView adapter for the physical data block at the top: each item shows a SportBean's name,
 * its value followed by its unit, and its level. setList replaces the list and redraws every item,
 * and a null list shows no items.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.model.PhysicalBean;
import com.belneren.mexue.web.bean.SportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 生理顶部模块
 */

public class PhysicalTopRecyclerViewAdapter extends RecyclerView.Adapter<PhysicalTopRecyclerViewAdapter.ViewHolder> {
    Context mContext;
    List<SportBean> list = new ArrayList<>();
    LayoutInflater layoutInflater;

    public PhysicalTopRecyclerViewAdapter(Context mContext, List<SportBean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<SportBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public PhysicalTopRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null root, so the item root's XML layout params are not applied and the
        // RecyclerView falls back to its defaults.
        View view = layoutInflater.inflate(R.layout.physical_top_recyclerview_adapter_items,null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SportBean bean = list.get(position);
        holder.subjectName.setText(bean.getName());
        // Value and unit are joined with no space, e.g. 12 and "cm" show as "12cm".
        holder.data.setText(String.valueOf(bean.getValue())+bean.getUnit());
        holder.standardValue.setText(bean.getLevel());
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items.
        return list!=null?list.size():0;
    }
    /**
     * Caches the three text views so onBindViewHolder doesn't search the item view on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView subjectName,data,standardValue;
        public ViewHolder(View itemView) {
            super(itemView);
            subjectName = (TextView) itemView.findViewById(R.id.physical_items_subject_name);
            data = (TextView) itemView.findViewById(R.id.physical_items_data);
            standardValue = (TextView) itemView.findViewById(R.id.physical_items_standard_values);
        }
    }
}
