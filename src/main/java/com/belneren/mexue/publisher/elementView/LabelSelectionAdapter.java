/*
 * List adapter for tag groups, where each row shows the group name and a nested grid of child tags
 * backed by its own LabelChildAdapter. Taps on a child are not handled here; they are forwarded
 * with the group list, group position and child position to the LabelSelectionEventListener.
 * setSelection replaces the data, marks one child as selected and redraws. Row views are reused
 * through the ViewHold tag.
 */
package com.belneren.mexue.publisher.elementView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.growup.LabelChildAdapter;
import com.belneren.mexue.model.growup.TagChildList;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.publisher.listener.LabelSelectionEventListener;
import com.belneren.mexue.util.LabelSelectionUtil;
import com.belneren.mexue.view.MGridView;

import java.util.List;

public class LabelSelectionAdapter extends BaseAdapter {
	/**
	 * Stays at -1 in this class and is passed to every LabelChildAdapter it creates.
	 */
	private int selection = -1;
	private Context context;
	private List<TagGroupList> tagGroups;
	private LayoutInflater inflater;
	private LabelSelectionEventListener mLabelSelectionEventListener;

	public LabelSelectionAdapter(Context context,
			List<TagGroupList> tagGroups,
			LabelSelectionEventListener labelSelectionEventListener) {
		this.context = context;
		this.tagGroups = tagGroups;
		this.mLabelSelectionEventListener = labelSelectionEventListener;
		inflater = LayoutInflater.from(this.context);
	}

	public void setSelection(List<TagGroupList> tagGroups, int position,
			int childPosition) {
		// The list is replaced even when the call returns early below.
		this.tagGroups = tagGroups;
		if (tagGroups != null) {
			// A position or childPosition of -1 skips the marking but still refreshes the list.
			if (position != -1 && childPosition != -1) {
				TagGroupList tagGroupList = this.tagGroups.get(position);
				// A null group, child list or child returns before notifyDataSetChanged, so
				// nothing is redrawn.
				if (tagGroupList == null
						|| tagGroupList.getContentArray() == null
						|| tagGroupList.getContentArray().get(childPosition) == null) {
					return;
				}
				// Sets the flag on the child object itself, so it stays in place for later binds
				// of that row.
				tagGroupList.getContentArray().get(childPosition)
						.setSelection(true);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not called for it.
		return tagGroups != null ? tagGroups.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tagGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			// Inflated without a parent; the ViewHold is stored as the view's tag for reuse.
			convertView = inflater.inflate(R.layout.label_item, null);
			viewHold.labelName_key = (TextView) convertView
					.findViewById(R.id.tag_parent_name);
			viewHold.mGridView = (MGridView) convertView
					.findViewById(R.id.tag_child);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		LabelSelectionUtil.showGroupName(viewHold.labelName_key,
				tagGroups.get(position).getSectionTagId(), tagGroups.get(
						position).getSectionTagName());
		showLabelChild(viewHold, tagGroups.get(position).getContentArray());

		// The listener is set again on every bind so the captured position matches the row a
		// reused view now shows.
		viewHold.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int childPosition, long arg3) {
				if (mLabelSelectionEventListener != null) {
					mLabelSelectionEventListener.onLabelSelectionEvent(
							tagGroups, position, childPosition);
				}
			}
		});

		return convertView;
	}

	private void showLabelChild(ViewHold viewHold, List<TagChildList> labelChild) {
		// A new child adapter is built on every bind, reading each child's current selection flag.
		LabelChildAdapter labelChildAdapter = new LabelChildAdapter(context,
				labelChild, selection);
		viewHold.mGridView.setAdapter(labelChildAdapter);
	}

	private class ViewHold {
		private TextView labelName_key;
		private MGridView mGridView;
	}
}
