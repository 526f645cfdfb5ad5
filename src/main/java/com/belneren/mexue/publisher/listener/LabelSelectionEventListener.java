package com.belneren.mexue.publisher.listener;

import com.belneren.mexue.model.growup.TagGroupList;

import java.util.List;

/**
 * Told which tag (childPosition) of which tag group (position) the user picked.
 */
public interface LabelSelectionEventListener {
	void onLabelSelectionEvent(List<TagGroupList> tagGroups, int position, int childPosition);
}
