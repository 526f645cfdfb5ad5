/*
 * Lists classes by name for an AdapterView, one row per entry in the given list. Each row keeps
 * its view holder in its tag so recycled rows skip the view lookup. Items that report themselves
 * selected get blue text and all others grey. The adapter only reads the selection flag and never
 * changes it.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.sharepreferences.UserInfoItem;

import java.util.List;

public class ClassListAdapter extends BaseAdapter {

	/**
	 * Stored as given by the constructor. A null list makes getCount throw, and changes to it
	 * appear after notifyDataSetChanged.
	 */
	private List<UserInfoItem> userInfoItem = null;

	private Context context;

	private LayoutInflater inflater;

	public ClassListAdapter(Context context, List<UserInfoItem> userInfoItem) {

		this.userInfoItem = userInfoItem;

		this.context = context;

		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {

		return userInfoItem.size();
	}

	@Override
	public Object getItem(int position) {

		return userInfoItem.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassListViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ClassListViewHolder(this);
			convertView = inflater.inflate(R.layout.class_list_item, null);
			viewHolder.classNameText = (TextView) convertView
					.findViewById(R.id.class_item_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ClassListViewHolder) convertView.getTag();
		}
		/**
		 * 判断是或否是选中
		 */
		if (userInfoItem.get(position).isSelect()){
			// Both branches set the colour because a recycled row may still carry the colour of
			// the item it showed before.
			viewHolder.classNameText
			.setTextColor(Color.argb(255, 97, 203, 245));
		}else{
			viewHolder.classNameText
			.setTextColor(Color.argb(255, 149, 149, 149));
		}
		viewHolder.classNameText.setText(userInfoItem.get(position).getClassName());
		return convertView;
	}

}
