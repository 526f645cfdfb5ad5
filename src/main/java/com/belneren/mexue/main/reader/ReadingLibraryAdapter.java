/*
 * Backs a list of ResultBean articles. Each row shows the article's title and author, and its two
 * text views are found once per row and kept in a holder.
 */
package com.belneren.mexue.main.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.languagesumming.bean.ResultBean;

import java.util.ArrayList;

/**
 * 书库文章列表：每行显示文章标题和作者；列表由界面直接修改后刷新
 */
public class ReadingLibraryAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept as is, not copied, so changes the screen makes to it show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ResultBean> list;
	private Context context;

	public ReadingLibraryAdapter(ArrayList<ResultBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ResultBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow an article when the list is
		// reordered.
		return position;
	}

	private static class ViewHolder {
		TextView titleView;
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A row is inflated only when no recycled view is given; its views are looked up once and
		// stored in the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.library_item, parent, false);
			vh.titleView = (TextView) convertView.findViewById(R.id.library_title);
			vh.nameView = (TextView) convertView.findViewById(R.id.library_name);
			convertView.setTag(vh);
		} else {
			// Recycled rows were made by the branch above, so their tag is always a ViewHolder.
			vh = (ViewHolder) convertView.getTag();
		}
		ResultBean bean = getItem(position);
		vh.titleView.setText(bean.getTitle());
		vh.nameView.setText(bean.getAuthor());
		return convertView;
	}
}
