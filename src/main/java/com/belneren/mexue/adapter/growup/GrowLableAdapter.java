/*
 * Binds tag-group labels for a list, each showing the section tag name, three spaces and a tag
 * count in smaller text, with one selected position highlighted. The base CommonPositionAdapter
 * supplies the ViewHolder and calls convert with each item and its position. setSelection changes
 * which position is highlighted and redraws the list.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.sdk.baseadapterhelper.CommonPositionAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;

import java.util.List;

public class GrowLableAdapter extends CommonPositionAdapter<TagGroupList> {
    /**
     * Starts at 0, so the first label is highlighted by default.
     */
    private int mSelection;
    public GrowLableAdapter(Context context, List<TagGroupList> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public void setSelection(int position) {
        if(mSelection != position) {
            mSelection = position;
            notifyDataSetChanged();
        }

    }

    @Override
    public void convert(ViewHolder helper, TagGroupList item, int position) {
        View convertView = helper.getConvertView();
        TextView textView = (TextView) helper.getView(R.id.cb_item);

        if(mSelection == position) {
            convertView.setBackgroundResource(R.drawable.shape_grow_lable_press);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundResource(R.drawable.shape_grow_lable);
            textView.setTextColor(0xff4a4a4a);
        }

        String name = item.getSectionTagName();
        textView.setText(name);
        // Appending keeps the name as plain text, so only the count gets the smaller size span.
        textView.append("   ");
        String tags;
        // Counts are capped for display: 1200 becomes "999+", while 42 stays "42".
        if(item.getSectionTagNum() > 999) {
            tags = "999+";
        } else {
            tags = String.valueOf(item.getSectionTagNum());
        }

        // Passing true makes the size 10 density-independent pixels rather than raw pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
        SpannableString sString = new SpannableString(tags);
        sString.setSpan(sizeSpan, 0, tags.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(sString);
    }

}
