/*
 * Shows a list of ChoiceResult items as one-line rows, each showing the item's activity name.
 */
package com.belneren.mexue.main.reader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belneren.sdk.model.ChoiceResult;

import java.util.ArrayList;

/**
 * 可选的朗读活动列表：每行一个活动名称；列表由界面直接修改后刷新
 */
public class ChoiceAdapter extends ArrayAdapter<ChoiceResult> {

	public ChoiceAdapter(ArrayList<ChoiceResult> list, Context context) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or reuses a simple_list_item_1 row, which is a TextView, so
		// the cast holds; the default toString text it sets is then replaced with the activity
		// name.
		TextView nameView = (TextView) super.getView(position, convertView, parent);
		nameView.setText(getItem(position).getActivityName());
		return nameView;
	}
}
