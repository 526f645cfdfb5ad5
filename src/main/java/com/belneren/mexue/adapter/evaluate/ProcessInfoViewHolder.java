package com.belneren.mexue.adapter.evaluate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a course process row of {@link ProcessInfoListAdapter}.
 */
class ProcessInfoViewHolder {

	final ProcessInfoListAdapter adapter;

	TextView dayView;
	ImageView typeIcon;
	TextView contentText;
	TextView timeText;
	View shareView;

	ProcessInfoViewHolder(ProcessInfoListAdapter adapter) {
		this.adapter = adapter;
	}
}
