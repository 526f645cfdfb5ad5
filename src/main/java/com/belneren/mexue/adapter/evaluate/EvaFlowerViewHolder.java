package com.belneren.mexue.adapter.evaluate;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a flower row of {@link EvaRedQestFlowerDetaiAdapter}.
 */
class EvaFlowerViewHolder {

	final EvaRedQestFlowerDetaiAdapter adapter;

	ImageView flowerImage;
	TextView nameText;
	TextView dateText;

	EvaFlowerViewHolder(EvaRedQestFlowerDetaiAdapter adapter) {
		this.adapter = adapter;
	}
}
