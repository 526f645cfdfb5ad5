/*
 * Backs a list of growth info labels in which one position is drawn as selected, with a pressed
 * background and white text, while the other rows get the plain background and dark gray text.
 * Rows are recycled through a ViewHolder stored as the view's tag. setSelection moves the
 * highlight and redraws the list.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.model.growup.GrowthInfo;

public class GrowInfoAdapter extends BaseAdapter<GrowthInfo> {
    /**
     * Defaults to 0, so the first row is highlighted until setSelection is called.
     */
    private int mSelection;
    public GrowInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grow_info_item, parent, false);
            viewHolder.itemText = (TextView) convertView.findViewById(R.id.cb_item);
            // The inflated root must be a FrameLayout for this cast to succeed. Its background
            // carries the selection state.
            viewHolder.itemRoot = (FrameLayout) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GrowthInfo item = getItem(position);
        viewHolder.itemText.setText(item.getName());
        // The enabled state comes from the item, whether or not the row is selected.
        viewHolder.itemText.setEnabled(item.isEnable());
        if(mSelection == position) {
            viewHolder.itemRoot.setBackgroundResource(R.drawable.shape_grow_lable_press);
            viewHolder.itemText.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.itemRoot.setBackgroundResource(R.drawable.shape_grow_lable);
            viewHolder.itemText.setTextColor(0xff4a4a4a);
        }

        return convertView;
    }

    public void setSelection(int position) {
        // Skips the full redraw when the position is already the selected one.
        if(mSelection != position) {
            mSelection = position;
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        private TextView itemText;
        private FrameLayout itemRoot;
    }
}
