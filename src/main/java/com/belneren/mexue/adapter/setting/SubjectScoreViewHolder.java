/*
 * Holds one SubjectScoreAdapter row's views for three subject and score pairs side by side.
 */
package com.belneren.mexue.adapter.setting;

import android.widget.TextView;

/**
 * SubjectScoreAdapter 的一行：三个科目及其成绩
 */
class SubjectScoreViewHolder {

	TextView subjectOne;
	TextView scoreOne;
	TextView subjectTwo;
	TextView scoreTwo;
	TextView subjectThree;
	TextView scoreThree;

	SubjectScoreViewHolder(SubjectScoreAdapter adapter) {
	}
}
