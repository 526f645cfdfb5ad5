/*
 * Header for the red-flower list. It inflates its own layout and sets the total flower and
 * reminder count text through two setters.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;

public class SmallRedFlowersHeader extends LinearLayout {

	private View view;
	private TextView flowerNumView;
	private TextView remindNumView;
	private Context context;

	public SmallRedFlowersHeader(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Passing this as the root attaches the layout directly to this LinearLayout.
		view = LayoutInflater.from(context).inflate(R.layout.small_red_flowers_header, this);
		flowerNumView = (TextView) view.findViewById(R.id.flower_number);
		remindNumView = (TextView) view.findViewById(R.id.remind_number);
	}

	public void setFlowerNum(String num) {
			flowerNumView.setText(num);
	}

	public void setRemindNumView(String num) {
		remindNumView.setText(num);
	}
}
