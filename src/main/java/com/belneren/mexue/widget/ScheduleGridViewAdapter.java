/*
 * Supplies a fixed set of 48 cells, each a new TextView showing its position number. It holds only
 * the context needed to create those views.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 课表的Adapter
 */

public class ScheduleGridViewAdapter extends BaseAdapter{

    private Context mContext;

    public ScheduleGridViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return 48;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(mContext);
        // Positions 0, 6, 12 and so on up to 42 size to their text; every other cell fills the
        // space its parent gives it.
        if(position%6 == 0){
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }else{
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        textView.setText(position+"");
        return textView;
    }

}
