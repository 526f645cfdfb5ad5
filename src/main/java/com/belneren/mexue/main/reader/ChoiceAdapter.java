package com.belneren.mexue.main.reader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.sdk.model.ChoiceResult;

import java.util.ArrayList;

/**
 * 可选的朗读活动列表：每行一个活动名称；列表由界面直接修改后刷新
 */
public class ChoiceAdapter extends BaseAdapter {
	private ArrayList<ChoiceResult> list;
	private Context context;

	public ChoiceAdapter(ArrayList<ChoiceResult> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChoiceResult getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameView;
		if (convertView == null) {
			nameView = new TextView(context);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			nameView.setPadding(padding, padding, padding, padding);
		} else {
			nameView = (TextView) convertView;
		}
		nameView.setText(getItem(position).getActivityName());
		return nameView;
	}
}
