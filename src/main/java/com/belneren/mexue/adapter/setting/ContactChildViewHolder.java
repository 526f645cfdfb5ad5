/*
 * Holds the name and avatar views of one contact row in StudentListContactAdapter.
 */
package com.belneren.mexue.adapter.setting;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * StudentListContactAdapter 的联系人行：姓名和头像
 */
class ContactChildViewHolder {

	TextView tvName;
	ImageView ivAvatar;

	ContactChildViewHolder(StudentListContactAdapter adapter) {
	}
}
