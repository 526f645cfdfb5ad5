package com.belneren.mexue.activity.setting.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;

/**
 * 评价点标签，选中的标签显示为选中状态
 */
public class TagFlowersAadpter extends BaseAdapter<EvaluateTypeBean> {

	public TagFlowersAadpter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_subject, null);
			viewHold.tag_name = (TextView) convertView.findViewById(R.id.select_subject_name);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		viewHold.tag_name.setText(getItem(position).getName());
		viewHold.tag_name.setSelected(getItem(position).isSelect());
		return convertView;
	}

	private class ViewHold {
		private TextView tag_name;
	}
}
