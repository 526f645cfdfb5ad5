/*
 * Back-cover page of a growth book, showing a phone number and a web address in the layout's text
 * views.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.view.GrowthBaseView;

public class GrowthBackCoverView extends GrowthBaseView {

	private ImageView urlLogoView;// url编辑区域
	private TextView telView;
	private TextView urlNetView;

	public GrowthBackCoverView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.growth_back_cover_view;
	}

	@Override
	public void initView() {
		urlLogoView = (ImageView) view.findViewById(R.id.url_view);
		telView = (TextView) view.findViewById(R.id.tel_view);
		urlNetView = (TextView) view.findViewById(R.id.net_view);
	}

	/**
	 * Empty or null values are skipped, so the layout's own text stays in place for any missing
	 * field.
	 */
	public void setData(String tel, String net) {
		if (!TextUtils.isEmpty(tel)) {
			telView.setText(tel);
		}
		if (!TextUtils.isEmpty(net)) {
			urlNetView.setText(net);
		}
	}

}
