/*
 * Backs the school list. updateListView swaps in the sorted schools and the positions that close
 * each letter group. getView then uses getPositionForSection to show the letter header only on a
 * group's first row. The caller must keep the two lists consistent, since the adapter never
 * derives lastLocations itself.
 */
package com.belneren.mexue.activity.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学校页面的学校列表：按拼音首字母分组，每组第一项上显示字母，每组最后一项不显示分隔线
 */
public class ChooseSchoolAdaoter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SchoolBean> list = new ArrayList<SchoolBean>();
	/**
	 * 每个首字母分组最后一项的位置
	 */
	private List<Integer> lastLocations = new ArrayList<Integer>();

	public ChooseSchoolAdaoter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Both lists are stored by reference, not copied, so later changes the caller makes show up on
	 * the next draw.
	 */
	public void updateListView(List<SchoolBean> list, List<Integer> lastLocations) {
		this.list = list;
		this.lastLocations = lastLocations;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SchoolBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choose_school_item, parent, false);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.name = (TextView) convertView.findViewById(R.id.school_name);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SchoolBean school = list.get(position);
		String letter = school.getSortLetters();
		// For schools sorted A, A, B, rows 0 and 2 get headers; sortLetters must be non-empty or
		// charAt(0) throws.
		if (position == getPositionForSection(letter.charAt(0))) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(letter);
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		holder.name.setText(school.getName());
		// With lastLocations [1, 2] for that list, rows 1 and 2 hide their divider.
		holder.line.setVisibility(lastLocations.contains(position) ? View.GONE : View.VISIBLE);
		return convertView;
	}

	/**
	 * 某首字母第一次出现的位置，没有时为 -1
	 */
	public int getPositionForSection(int section) {
		// A linear scan from the top, run for each drawn row; the first match is the group's start
		// only while the list stays sorted by letter.
		for (int i = 0; i < list.size(); i++) {
			String sortStr = list.get(i).getSortLetters();
			if (sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	private static class ViewHolder {
		TextView catalog;
		TextView name;
		View line;
	}
}
