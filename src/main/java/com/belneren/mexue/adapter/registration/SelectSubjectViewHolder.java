/*
 * Holds the text and layout views of one SelectSubjectAdapter item.
 */
package com.belneren.mexue.adapter.registration;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SelectSubjectAdapter 的一项
 */
class SelectSubjectViewHolder {

	TextView subjectText;
	LinearLayout subjectLayout;

	SelectSubjectViewHolder(SelectSubjectAdapter adapter) {
	}
}
