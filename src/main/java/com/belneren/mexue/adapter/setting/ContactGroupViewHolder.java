/*
 * Holds the group name and the expand or collapse icon of one StudentListContactAdapter group row.
 */
package com.belneren.mexue.adapter.setting;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * StudentListContactAdapter 的分组行：组名和展开、收起图标
 */
class ContactGroupViewHolder {

	TextView tvName;
	ImageView ivExpandIcon;

	ContactGroupViewHolder(StudentListContactAdapter adapter) {
	}
}
