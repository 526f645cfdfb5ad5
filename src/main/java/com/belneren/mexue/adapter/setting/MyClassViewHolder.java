/*
 * Holds the subject name and the nested class list view of one MyClassAdapter row.
 */
package com.belneren.mexue.adapter.setting;

import android.widget.TextView;

import com.belneren.mexue.view.CustomListView;

/**
 * MyClassAdapter 的一行：科目名和该科目的班级列表
 */
class MyClassViewHolder {

	TextView subjectName;
	CustomListView classList;

	MyClassViewHolder(MyClassAdapter adapter) {
	}
}
