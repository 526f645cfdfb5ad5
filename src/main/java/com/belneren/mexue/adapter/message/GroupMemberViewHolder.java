package com.belneren.mexue.adapter.message;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of a {@link GroupMemberAdapter} member.
 */
class GroupMemberViewHolder {
	final GroupMemberAdapter adapter;
	ImageView photoImage;
	TextView nameText;

	GroupMemberViewHolder(GroupMemberAdapter adapter) {
		this.adapter = adapter;
	}
}
