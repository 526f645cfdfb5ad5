/*
 * Binds each map in a list to one RoundTextView cell: the "color" entry becomes its background and
 * the "name" entry its text. BaseAdapter2 passes each item to onInitView, which casts it to a
 * string map and calls bindItem. createHolder inflates the cell layout, and the view binding fills
 * textView.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.widget.RoundTextView;

import java.util.Map;

public class ClassScheduleBottomInnerAdapter extends BaseAdapter2 {


    public ClassScheduleBottomInnerAdapter(Context context) {
        super(context);
    }


    public void bindItem(BaseViewHolder holder, Map<String, String> data, int position) {
        if (data == null) {
            return;
        }
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String name = data.get("name");
            StringBuffer stringBuffer = new StringBuffer();
            // The color value is expected without its leading hash, so "FF8800" becomes "#FF8800".
            // A missing value becomes "#null", which fails to parse.
            stringBuffer.append("#").append(data.get("color"));
            try {
                viewHolder.textView.setBackgroungColor(Color.parseColor(stringBuffer.toString()));
            } catch (Exception e) {
                viewHolder.textView.setBackgroungColor(ContextCompat.getColor(mContext, R.color.transparent));
            }
            if (!TextUtils.isEmpty(name)) {
                // Names longer than three characters use 12sp and shorter ones 13sp; for example,
                // a four-character name is drawn at 12sp.
                if (name.length() > 3) {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                } else {
                    viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                }
                viewHolder.textView.setText(data.get("name"));
                viewHolder.textView.setVisibility(View.VISIBLE);
            } else {
                // GONE takes a cell with an empty name out of the layout rather than leaving a
                // blank gap.
                viewHolder.textView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onInitView(BaseViewHolder viewHolder, Object data, int position) {
        this.bindItem(viewHolder, (Map<String, String>) data, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int type) {
        View view = mInflater.inflate(R.layout.class_schedule_bottom_inner_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.item_text)
        RoundTextView textView;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
