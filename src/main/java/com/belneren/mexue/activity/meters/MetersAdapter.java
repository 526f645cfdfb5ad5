/*
 * Binds each MetersBean to a list row showing title, question count, class and teacher, publish
 * time, and an answer area whose look depends on whether the item was committed. Rows are recycled
 * through a ViewHolder stored in the view's tag, so getView resets in each branch every property
 * that the other branch changes.
 */
package com.belneren.mexue.activity.meters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.sdk.utils.ConvertUtils;

public class MetersAdapter extends BaseAdapter<MetersBean> {
	
	private RoundedCornersTransformation transformation;

	public MetersAdapter(Context context) {
		super(context);
		transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
        // Rows are inflated and their child views looked up only when no recycled view is
        // supplied; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_activitys_meters, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.numView = (TextView) convertView.findViewById(R.id.num);
            holder.classTeacherView = (TextView) convertView.findViewById(R.id.class_teacher);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.remindBtn = (ImageView) convertView.findViewById(R.id.remind);
            holder.answerView = (TextView) convertView.findViewById(R.id.answer);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        MetersBean itemBean = getItem(position);
        
        holder.titleView.setText(itemBean.getTitle());
        holder.numView.setText(itemBean.getQuestNum() + "道题");
        StringBuffer classBuffer = new StringBuffer();
        // Joins class name, a space, teacher name and "布置" into one label.
        classBuffer.append(itemBean.getClassName()).append(" ").append(itemBean.getTeacherName()).append("布置");
        holder.classTeacherView.setText(classBuffer.toString());
        holder.timeView.setText(itemBean.getPublicTime());
        
        // Committed items show the rate as bold coloured text with a transparent background and
        // hide the remind icon; a rate of 85 reads "85%正确".
        if (itemBean.isCommit()) {// 已经做过
        	holder.answerView.setPadding(0, 0, ConvertUtils.dp2px(mContext, 14), 0);
        	holder.answerView.setText(itemBean.getRate() + "%正确");
        	holder.answerView.getPaint().setFakeBoldText(true);
        	holder.answerView.setTextColor(mContext.getResources().getColor(R.color.rgb2bc2f4));
        	holder.answerView.setBackgroundResource(R.color.transparent);
        	holder.remindBtn.setVisibility(View.GONE);
        } else {
        	// Restores the icon, plain white text, button background and button padding, because a
        	// recycled row may still carry the committed style.
        	holder.remindBtn.setVisibility(View.VISIBLE);
        	holder.answerView.setText("解答");
        	holder.answerView.getPaint().setFakeBoldText(false);
        	holder.answerView.setTextColor(mContext.getResources().getColor(R.color.white));
        	holder.answerView.setBackgroundResource(R.drawable.header_meters_answer_btn_bg);
        	holder.answerView.setPadding(ConvertUtils.dp2px(mContext, 15), ConvertUtils.dp2px(mContext, 6), ConvertUtils.dp2px(mContext, 10), ConvertUtils.dp2px(mContext, 6));
        }
        
        // Only the last row shows the bottom divider; other rows must hide it explicitly, since a
        // recycled view may have it visible.
        if (position == getCount() - 1) {
        	holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
        	holder.bottomLine.setVisibility(View.GONE);
        }
        
		return convertView;
	}
	
	/**
	 * Caches a row's child views so each recycled row skips its findViewById lookups.
	 */
	private class ViewHolder {
        TextView titleView;
        TextView numView;
        TextView classTeacherView;
        TextView timeView;
        ImageView remindBtn;
        TextView answerView;
        View bottomLine;
    }
}
