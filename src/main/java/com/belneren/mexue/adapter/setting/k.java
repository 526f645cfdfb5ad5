package com.belneren.mexue.adapter.setting;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * StudentListContactAdapter 的分组行：组名和展开、收起图标
 */
class k {

	TextView b;
	ImageView c;

	k(StudentListContactAdapter adapter) {
	}
}
