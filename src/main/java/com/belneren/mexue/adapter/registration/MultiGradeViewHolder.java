/*
 * Holds the grade name and class grid views of one MultiGradeName row.
 */
package com.belneren.mexue.adapter.registration;

import android.widget.GridView;
import android.widget.TextView;

/**
 * MultiGradeName 的一行：年级名和班级网格
 */
class MultiGradeViewHolder {

	TextView gradeName;
	GridView classGrid;

	MultiGradeViewHolder(MultiGradeName adapter) {
	}
}
