/*
 * Holds the subject name and the nested class list view of one SubjectAdapter row.
 */
package com.belneren.mexue.adapter.registration;

import android.widget.TextView;

import com.belneren.mexue.view.CustomListView;

/**
 * SubjectAdapter 的一行：科目名和该科目的班级列表
 */
class SubjectViewHolder {

	TextView subjectName;
	CustomListView classList;

	SubjectViewHolder(SubjectAdapter adapter) {
	}
}
