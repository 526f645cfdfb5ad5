/*
 * Holds the icon, time, name and percent views of one PieStatisticalAdapter row.
 */
package com.belneren.mexue.adapter.setting;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * PieStatisticalAdapter 的一行：运动图标、时长、名称和占比
 */
class PieStatisticalViewHolder {

	ImageView icon;
	TextView time;
	TextView name;
	TextView percent;

	PieStatisticalViewHolder(PieStatisticalAdapter adapter) {
	}
}
