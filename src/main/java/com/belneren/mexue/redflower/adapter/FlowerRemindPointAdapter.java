/*
 * Renders each FlowerRemindPoint as one row with a single title view, and reuses recycled rows
 * through a ViewHolder kept in the row's tag. The row shows the item's name and mirrors its select
 * flag in the view's selected state. When the item is selected, the background comes from its
 * quality code; otherwise one shared background is used.
 */
package com.belneren.mexue.redflower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.main.bean.FlowerRemindPoint;

public class FlowerRemindPointAdapter extends BaseListAdapter<FlowerRemindPoint> {

    public FlowerRemindPointAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // holder is stored as the tag. Recycled rows read the holder back and skip the view
        // lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluation_performance_item, null);

            holder.titleView = convertView.findViewById(R.id.title_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.titleView.setSelected(getItem(position).isSelect());
        if (getItem(position).isSelect()) {
            // Each code from "1" to "5" has its own background, and any other code sets none.
            switch (getItem(position).getQuality()) {
                case "1":
                    holder.titleView.setBackgroundResource(R.drawable.sofcc10bra25);
                    break;
                case "2":
                    holder.titleView.setBackgroundResource(R.drawable.soff6c62ra25);
                    break;
                case "3":
                    holder.titleView.setBackgroundResource(R.drawable.so05d2b4ra25);
                    break;
                case "4":
                    holder.titleView.setBackgroundResource(R.drawable.sob581ffra25);
                    break;
                case "5":
                    holder.titleView.setBackgroundResource(R.drawable.so03b5fbra25);
                    break;
            }
        } else {
            holder.titleView.setBackgroundResource(R.drawable.soefefefra25);
        }

        holder.titleView.setText(getItem(position).getName());

        return convertView;
    }

    class ViewHolder {
        TextView titleView;
    }


}
