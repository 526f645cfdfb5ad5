/*
 * Shows a grid of tag groups and writes the chosen group's id and name into the bound
 * LabelElement. On element event 28674 it takes the groups from the element, or loads them from
 * LabelData when the element has none, then builds a GrowLableAdapter and preselects a group. If
 * setLableType gave a fixed type, only the group with that id is written to the element, both at
 * load time and on clicks. Without a fixed type the first group is written at load and any clicked
 * group replaces it.
 */
package com.belneren.mexue.publisher.elementView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.growup.GrowLableAdapter;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.mexue.model.growup.TagList;
import com.belneren.mexue.publisher.element.LabelElement;
import com.belneren.mexue.util.LabelData;
import com.belneren.mexue.view.MGridView;

import java.util.List;

public class LabelElementView extends BasePublisherElementView<LabelElement> {

	private MGridView mGridView;
	private List<TagGroupList> mData;
	private GrowLableAdapter growLableAdapter;
	/**
	 * Fixed tag id and name from setLableType; when lableType is non-empty they restrict what the
	 * element can hold.
	 */
	private String lableType;
	private String lableName;

	public LabelElementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LabelElementView(Context context) {
		super(context, null);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.publisher_label,
				this);
		mGridView = (MGridView) findViewById(R.id.gridView);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				GrowLableAdapter adapter = (GrowLableAdapter) parent
						.getAdapter();
				TagGroupList item = adapter.getItem(position);
				// The grid highlight moves to the clicked item even when the element is left
				// unchanged below.
				adapter.setSelection(position);
				if (!TextUtils.isEmpty(lableType)) {
					// With a fixed type, clicking another group moves the highlight but keeps the
					// element's fixed tag.
					if (lableType.equals(item.getSectionTagId())) {
						mPublishElement.setTagIds(lableType);
						mPublishElement.setContent(lableName);
					}
				} else {
					mPublishElement.setTagIds(item.getSectionTagId());
					mPublishElement.setContent(item.getSectionTagName());
				}
			}
		});
	}

	@Override
	protected void init() {
	}

	@Override
	protected void onElementEvent(int eventId) {

		switch (eventId) {
		case 28674: {
			List<TagGroupList> tagGraoups = mPublishElement.getTagGraoups();
			// Only null falls back to LabelData; an empty list from the element is used as is.
			if (tagGraoups == null) {
				TagList tagList = LabelData.getTagList(getContext());
				mData = tagList.getResult();
			} else {
				mData = tagGraoups;
			}

			growLableAdapter = new GrowLableAdapter(getContext(), mData,
					R.layout.grow_info_item);

			// Null or empty data leaves the element untouched, though the adapter is still set on
			// the grid.
			if (mData != null && !mData.isEmpty()) {
				if (!TextUtils.isEmpty(lableType)) {
					for (int i = 0; i < mData.size(); i++) {
						final TagGroupList tagBean = mData.get(i);
						// If no group has the fixed id, nothing is preselected and the element is
						// not written.
						if (lableType.equals(tagBean.getSectionTagId())) {
							mPublishElement.setTagIds(lableType);
							mPublishElement.setContent(lableName);
							growLableAdapter.setSelection(i);
							break;
						}
					}
				} else {
					// The element defaults to the first group, but the adapter's selection is not
					// set in this branch.
					final TagGroupList tagBean = mData.get(0);
					mPublishElement.setTagIds(tagBean.getSectionTagId());
					mPublishElement.setContent(tagBean.getSectionTagName());
				}
			}

			mGridView.setAdapter(growLableAdapter);
			break;
		}
		default:
			break;
		}
	}

	public String getLableType() {
		return lableType;
	}

	/**
	 * Only stores the values; they take effect on the next 28674 event or click.
	 */
	public void setLableType(String lableType, String lableName) {
		this.lableType = lableType;
		this.lableName = lableName;
	}
}
