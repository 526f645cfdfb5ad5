/*
 * Adapter showing each EvaluatPoint as one text row from the select_subject layout. The row's
 * selected state follows the point's isSelect flag, so the layout's selected styling marks chosen
 * points.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.model.evaluate.EvaluatPoint;

import java.util.List;

public class TagRemindAadpter extends BaseAdapter<EvaluatPoint>{

	public TagRemindAadpter(Context context, List<EvaluatPoint> mFlowerTitles) {
		// Only the context reaches the base class, and rows are read through getItem.
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// Rows are recycled: a new view stores its holder as its tag, and a reused view returns
		// it, so findViewById runs once per row view.
		if (convertView==null) {
			viewHold = new ViewHold();
			//设置自定义布局
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_subject, null);
			viewHold.tag_name =(TextView)convertView.findViewById(R.id.select_subject_name);
			convertView.setTag(viewHold);
		}else {
			viewHold=(ViewHold)convertView.getTag();
		}

		viewHold.tag_name.setText(getItem(position).getName());
		boolean isSelect = getItem(position).isSelect();
		// Selection is set in both branches because a recycled row may still carry the previous
		// item's state.
		if(isSelect){
			viewHold.tag_name.setSelected(true);
		}else {
			viewHold.tag_name.setSelected(false);
		}
		return convertView;
	}

	private class ViewHold{
		private TextView tag_name;
	}
}
