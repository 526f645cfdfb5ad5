/*
 * Fills a popup filter list with one text row per item, where items may be PopuItemBean, TermBean
 * or PublishGrowthRankBean. Each row shows the bean's label, and the text view's selected state is
 * set from the bean's select flag. The text colour comes from a colour resource set through
 * setTextColorRes when it is positive; otherwise a colour state list is used, so the selected
 * state can change the colour. The last row hides its bottom divider line.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.bean.PopuItemBean;
import com.belneren.mexue.bean.TermBean;
import com.belneren.mexue.main.bean.PublishGrowthRankBean;

public class FilterListAdapter2<T> extends BaseListAdapter<T> {
    /**
     * A resource id, where 0 (the default) means no override and the built-in colour state list is
     * used instead.
     */
    private int textColorRes;

    public FilterListAdapter2(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder;
        if (convertView == null) {
            holder = new FilterViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.normal_manager_popu_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_view);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        // A fixed colour set here ignores the selected state. The colour state list below lets
        // setSelected change the colour.
        if (textColorRes > 0) {
            holder.titleText.setTextColor(mContext.getResources().getColor(textColorRes));
        } else {
            ColorStateList colorStateList = mContext.getResources().getColorStateList(R.color
                    .normal_manager_popu_item_text_bg);
            if (colorStateList != null) {
                holder.titleText.setTextColor(colorStateList);
            } else {
                holder.titleText.setTextColor(mContext.getResources().getColor(R.color
                        .normal_manager_popu_item_text_bg));
            }
        }

        // Items are told apart by runtime type. An item of any other type gets no text and no
        // selection set on this pass.
        if (getItem(position) instanceof PopuItemBean) {
            holder.titleText.setText(((PopuItemBean) getItem(position)).getTitle());
            holder.titleText.setSelected(((PopuItemBean) getItem(position)).isSelect());
        } else if (getItem(position) instanceof TermBean) {
            holder.titleText.setText(((TermBean) getItem(position)).getTermYear());
            holder.titleText.setSelected(((TermBean) getItem(position)).isSelect());
        } else if(getItem(position) instanceof PublishGrowthRankBean) {
            holder.titleText.setText(((PublishGrowthRankBean) getItem(position)).getName());
            holder.titleText.setSelected(((PublishGrowthRankBean) getItem(position)).isSelect());
        }
        // Compares with getCount so that only the final row loses its divider. Every other row
        // sets it visible again, because a recycled view may have been the last row before.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    class FilterViewHolder {
        TextView titleText;
        View bottomLine;
    }
}
