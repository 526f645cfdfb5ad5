package com.belneren.mexue.adapter.message;

import android.widget.TextView;

/**
 * Row views of an {@link AllClass_Adapter} item.
 */
class AllClassViewHolder {
	final AllClass_Adapter adapter;
	TextView classNameText;

	AllClassViewHolder(AllClass_Adapter adapter) {
		this.adapter = adapter;
	}
}
