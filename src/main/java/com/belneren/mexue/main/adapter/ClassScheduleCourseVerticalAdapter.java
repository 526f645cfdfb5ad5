/*
 * Binds each course map to one cell. The "name" entry sets the text and its size, and the "color"
 * entry, prefixed with a hash, sets the background. The cell's position decides whether the
 * separator line above it shows. BaseAdapter2 hands each item to onInitView, which casts it and
 * calls bindCourseCell; createHolder inflates the cell, and its view binding fills courseName and
 * line.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;

import java.util.Map;

public class ClassScheduleCourseVerticalAdapter extends BaseAdapter2 {


    public ClassScheduleCourseVerticalAdapter(Context context) {
        super(context);
    }

    public void bindCourseCell(BaseViewHolder holder, Map<String, String> data, int position) {
        if (data == null) {
            return;
        }
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.courseName.setText(data.get("name"));
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("#");
            stringBuffer.append(data.get("color"));
            // Logs the built color string at error level on every bind.
            Log.e("stringBuffer", stringBuffer.toString());
            // An unparseable color, such as "#null" from a missing entry, falls back to the
            // transparent resource.
            try {
                viewHolder.courseName.setBackgroundColor(Color.parseColor(stringBuffer.toString()));
            } catch (Exception e) {
                viewHolder.courseName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            }
            // Unlike the setText call above, this length check needs a non-null name. Names over
            // three characters drop from 16sp to 12sp.
            if (data.get("name").length() > 3) {
                viewHolder.courseName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            } else {
                viewHolder.courseName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            }
            // a separator line above every fourth cell after the first group
            if (position >= 4 && position % 4 == 0) {
                // For example, positions 4, 8 and 12 show the line, while 0, 3 and 5 hide it.
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onInitView(BaseViewHolder viewHolder, Object data, int position) {
        this.bindCourseCell(viewHolder, (Map<String, String>) data, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int type) {
        View view = mInflater.inflate(R.layout.class_schedule_inner_course_name_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    class ViewHolder extends BaseAdapter2.BaseViewHolder {
        @BindView(R.id.course_name_text)
        TextView courseName;

        @BindView(R.id.top_line)
        View line;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
