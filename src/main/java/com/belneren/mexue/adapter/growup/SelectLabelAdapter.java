/*
 * Shows labels as selectable chips and keeps an ordered record of the picked labels in labelList2,
 * holding at most two. Each chip's click listener passes the selection state seen when the row was
 * drawn, plus the row's position, to getData. getData flips the label's flag and adds or drops
 * entries in labelList2. When a third label is picked, the oldest entry is unselected and removed
 * so the newest two remain, and then the list redraws. getSelectDate hands the caller that same
 * list of maps.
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
import com.belneren.mexue.model.growup.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择标签
 */
public class SelectLabelAdapter extends BaseAdapter {

	private Context context;
	private List<Label> labelList = null;

	private LayoutInflater inflater;

	/**
	 * Each map pairs the selected Label under "entity" with its position in labelList under
	 * "index". Entries run from oldest pick to newest, and getData relies on that order to evict
	 * the earliest.
	 */
	public List<Map<String, Object>> labelList2 = null;

	public SelectLabelAdapter(Context context, List<Label> labelList) {
		this.context = context;
		this.labelList = labelList;
		inflater = LayoutInflater.from(this.context);
		labelList2 = new ArrayList<Map<String, Object>>();
	}

	@Override
	public int getCount() {

		return labelList.size();
	}

	@Override
	public Object getItem(int position) {

		return labelList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder labelViewHolder = null;
		if (convertView == null) {
			labelViewHolder = new LabelViewHolder(this);
			convertView = inflater.inflate(R.layout.select_label_item, null);
			labelViewHolder.labelText = (TextView) convertView
					.findViewById(R.id.label_tv);
			convertView.setTag(labelViewHolder);
		} else {
			labelViewHolder = (LabelViewHolder) convertView.getTag();
		}

		labelViewHolder.labelText.setText(labelList.get(position).getLabelName());
		final boolean select = labelList.get(position).isSelect();
		/**
		 * 判断是不是选中
		 */
		if (!select) {
			labelViewHolder.labelText
					.setBackgroundResource(R.drawable.select_label_back);
			labelViewHolder.labelText
					.setTextColor(Color.argb(255, 155, 155, 155));
		} else {
			labelViewHolder.labelText
					.setBackgroundResource(R.drawable.select_label_back2);
			labelViewHolder.labelText
					.setTextColor(Color.argb(255, 255, 255, 255));
		}

		// A new listener is attached on every bind so the captured select flag and position match
		// this row, not the one a recycled view showed earlier.
		labelViewHolder.labelText.setOnClickListener(new LabelClickListener(this, select, position)); 
		return convertView;
	}

	/**
	 * 选择或取消在集合里的数据
	 * 
	 * @param select
	 * @param position
	 */
	final void getData(boolean select, int position) {
		if (select) {
			labelList.get(position).setSelect(false);
			labelList2.remove(labelList.get(position));

			// Sweeps the record for entries whose label is no longer flagged as selected, so a
			// deselected label stops counting toward the two-label limit.
			for (int j = 0; j < labelList2.size(); j++) {

				if (!((Label) labelList2.get(j).get("entity")).isSelect()) {
					labelList2.remove(j);
				}
			}

		} else {
			labelList.get(position).setSelect(true);

			Map<String, Object> map = new HashMap<String, Object>();

			map.put("entity", labelList.get(position));
			map.put("index", position);
			labelList2.add(map);

		}

		/**
		 * 集合里超过两个时删除第一个
		 */
		if (labelList2.size() > 2) {

			// Example: picks at positions 1, 4 and 7 leave three entries. The entry for 1 is
			// first, so label 1 is unselected and its entry dropped, which leaves 4 and 7.
			int index = (Integer) labelList2.get(0).get("index");

			labelList.get(index).setSelect(false);

			labelList2.remove(0);

		}
		// Redraws so the chips pick up every flag change, including the evicted label's.
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller alter the adapter's record.
	 */
	public List<Map<String, Object>> getSelectDate() {

		if (labelList2 != null) {

			return labelList2;
		}

		return null;

	}
}
