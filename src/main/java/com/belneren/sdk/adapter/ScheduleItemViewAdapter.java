package com.belneren.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.widget.ScheduleGridView;
import com.belneren.sdk.R;
import com.belneren.sdk.model.ScheduleItem;

/**
 * Draws a course of the in-school timetable in its cell: the course's name, on the course's
 * colour when it has one.
 */
public class ScheduleItemViewAdapter implements ScheduleGridView.ItemViewAdapter<ScheduleItem> {

    private final LayoutInflater mInflater;

    public ScheduleItemViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void getItemView(ScheduleItem item, ViewGroup group) {
        View view = mInflater.inflate(R.layout.item_schedule_inside, group, true);
        TextView name = (TextView) view.findViewById(R.id.schedule_name);
        name.setText(item.getName());
        if (item.color != 0) {
            group.setBackgroundColor(item.color);
        }
    }
}
