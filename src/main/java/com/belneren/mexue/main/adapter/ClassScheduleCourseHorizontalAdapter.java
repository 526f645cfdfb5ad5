/*
 * Each item is one list of course maps, and its holder hosts a nested RecyclerView filled by a
 * ClassScheduleCourseVerticalAdapter. BaseAdapter2 passes each item to onInitView, which casts it
 * and calls bindDayCourses. createHolder inflates the item layout, and the view binding supplies
 * mRecyclerView.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;

import java.util.List;
import java.util.Map;

public class ClassScheduleCourseHorizontalAdapter extends BaseAdapter2 {


    public ClassScheduleCourseHorizontalAdapter(Context context) {
        super(context);
    }

    @Override
    public void onInitView(BaseViewHolder viewHolder, Object data, int position) {
        this.bindDayCourses(viewHolder, (List<Map<String, String>>) data, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int type) {
        View view = mInflater.inflate(R.layout.class_schedule_inner_horizontal_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindDayCourses(BaseViewHolder holder, List<Map<String, String>> courses, int position) {
        // A null or empty course list clears the holder's nested list and returns.
        if (courses == null || courses.size() == 0) {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).mRecyclerView.setAdapter(null);
            }
            return;
        }
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The adapter and layout manager are recreated on every bind, so the nested list shows
            // only this item's courses even on a recycled holder.
            ClassScheduleCourseVerticalAdapter adapter = new ClassScheduleCourseVerticalAdapter(mContext);
            // Vertical scrolling of the nested list is turned off, so it never scrolls on its own.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            viewHolder.mRecyclerView.setLayoutManager(linearLayoutManager);
            viewHolder.mRecyclerView.setAdapter(adapter);
            adapter.setList(courses);
        }
    }


    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.csihi_recyclerview)
        RecyclerView mRecyclerView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
