package com.belneren.mexue.main.reader;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 书库分类的下拉网格：每格一个分类名称
 */
public class LibraryGridAdapter extends BaseAdapter {
	private ArrayList<String> list;
	private Context context;

	public LibraryGridAdapter(ArrayList<String> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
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
			nameView.setGravity(Gravity.CENTER);
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			nameView.setPadding(padding, padding, padding, padding);
		} else {
			nameView = (TextView) convertView;
		}
		nameView.setText(getItem(position));
		return nameView;
	}
}
