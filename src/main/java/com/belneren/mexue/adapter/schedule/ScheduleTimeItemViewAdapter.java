/*
 * Builds one schedule cell. It inflates item_schedule_outside straight into the given group, fills
 * in the item's name and start time, and colours the group with the item's colour through
 * ScheduleUtils.
 */
package com.belneren.mexue.adapter.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.schedule.ScheduleTimeItem;
import com.belneren.sdk.utils.ScheduleUtils;
import com.belneren.mexue.widget.ScheduleGridView;

public class ScheduleTimeItemViewAdapter implements ScheduleGridView.ItemViewAdapter<ScheduleTimeItem> {

    private LayoutInflater mInflater;

    public ScheduleTimeItemViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void getItemView(ScheduleTimeItem item, ViewGroup group) {
        // Because attachToRoot is true, inflate returns the group itself, so the lookups below
        // search the whole group.
        View view = mInflater.inflate(R.layout.item_schedule_outside, group, true);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView time = (TextView) view.findViewById(R.id.time);
        ScheduleUtils.setTextOutside(name, item.getName());
        time.setText(item.getStartTime());
        ScheduleUtils.setLayerBg(group, item.getColor());
    }
}
