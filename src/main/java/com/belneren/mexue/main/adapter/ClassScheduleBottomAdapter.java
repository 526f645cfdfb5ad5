/*
 * Each item of this adapter is a list of string maps, shown in its own nested RecyclerView backed
 * by ClassScheduleBottomInnerAdapter. BaseAdapter2 calls onInitView with the item and its
 * position; onInitView casts the item and hands it to bindRows. createHolder inflates the item
 * layout, whose RecyclerView field is filled by the view binding.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.util.ScreenUtils;

import java.util.List;
import java.util.Map;

public class ClassScheduleBottomAdapter extends BaseAdapter2 {


    public ClassScheduleBottomAdapter(Context context) {
        super(context);
    }


    /**
     * A null or empty list returns early, leaving a recycled holder with its previous nested
     * adapter and margin.
     */
    public void bindRows(BaseViewHolder holder, List<Map<String, String>> data, int index) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.mRecyclerView.getLayoutParams();
            // Only the item at index 0 gets a 10dp left margin. The others are reset to zero
            // because recycled holders may still carry that margin.
            if (index == 0) {
                layoutParams.setMargins(ScreenUtils.dip2px(mContext, 10.0F), 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            viewHolder.mRecyclerView.setLayoutParams(layoutParams);
            // A new inner adapter and layout manager are built on every bind, so nothing from a
            // recycled holder's earlier list remains.
            ClassScheduleBottomInnerAdapter adapter = new ClassScheduleBottomInnerAdapter(mContext);
            // Vertical scrolling of the nested list is turned off, so it never scrolls on its own.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            viewHolder.mRecyclerView.setLayoutManager(linearLayoutManager);
            viewHolder.mRecyclerView.setAdapter(adapter);
            adapter.setList(data);
        }
    }

    @Override
    public void onInitView(BaseViewHolder viewHolder, Object data, int position) {
        // The unchecked cast expects every item to be a List of string maps; any other type throws
        // ClassCastException once bindRows uses it.
        this.bindRows(viewHolder, (List<Map<String, String>>) data, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int type) {
        View view = mInflater.inflate(R.layout.class_schedule_bottom_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    class ViewHolder extends BaseAdapter2.BaseViewHolder {

        @BindView(R.id.recyclerView)
        RecyclerView mRecyclerView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
