/*
 * Holds the grade name, class grid and divider views of one GradeNameOfHeadmaster row.
 */
package com.belneren.mexue.adapter.registration;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

/**
 * GradeNameOfHeadmaster 的一行：年级名、班级网格和分隔线
 */
class GradeViewHolder {

	TextView gradeName;
	GridView classGrid;
	View divider;

	GradeViewHolder(GradeNameOfHeadmaster adapter) {
	}
}
