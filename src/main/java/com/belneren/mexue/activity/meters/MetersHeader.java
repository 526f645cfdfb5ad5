/*
 * Header above the assignment list: an ads area loaded at creation plus two banner images.
 * MetersActivity calls setData once, from the first list response, to show or hide the banners and
 * store the rank link, and calls setWashedOff with the JSON string built from the switch response.
 * Clicks open the rank link in a web view, or open BreakThroughListActivity once that string is
 * set.
 */
package com.belneren.mexue.activity.meters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.meters.activity.BreakThroughListActivity;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.view.AdsFrameLayout;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.squareup.picasso.Picasso;

public class MetersHeader extends LinearLayout implements View.OnClickListener {
	/**
	 * Set by setData; MetersActivity checks it through isSetDate so that setData runs only once.
	 */
	private boolean isSetDate = false;
	private Context context;
	private ImageView rankView;
	private ImageView answerView;
	private View view;
	private String rankUrl;
	private AdsFrameLayout adsFrameLayout;
	
	/**
	 * JSON string from the switch response; it stays null until that request succeeds, so
	 * answer-banner taps do nothing before then.
	 */
	private String washedOff;

	public MetersHeader(Context c) {
		super(c);
		context = c;
		init();
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.header_meters, this);
		adsFrameLayout = (AdsFrameLayout) findViewById(R.id.fl_ad);
		rankView = (ImageView) view.findViewById(R.id.rank_view);
		answerView = (ImageView) view.findViewById(R.id.answer_view);
		rankView.setOnClickListener(this);
		answerView.setOnClickListener(this);
		LayoutParams params = (LayoutParams) rankView.getLayoutParams();
		// Each banner spans the screen width minus 15dp per side, with height at a 330:1035 ratio.
		// On a 1080px screen at 3x density the width is 990 and the height is 990*330/1035 = 315
		// after integer division.
		params.width = DeviceUtils.getScreenWidth(context) - 2 * ConvertUtils.dp2px(context, 15);
		params.height = params.width * 330 / 1035;
		rankView.setLayoutParams(params);
		params = (LayoutParams) answerView.getLayoutParams();
		params.width = DeviceUtils.getScreenWidth(context) - 2 * ConvertUtils.dp2px(context, 15);
		params.height = params.width * 330 / 1035;
		answerView.setLayoutParams(params);
		adsFrameLayout.volleyGetAdsList("11", "11_1");
	}

	public void setData(boolean ifOpenActivity,
			String activityTargetUrl, String activityImageUrl,
			boolean ifOpenMath, String mathImageUrl) {
		// Stored even when the rank banner is hidden.
		rankUrl = activityTargetUrl;
		
		if (ifOpenActivity) {
			setImage(context, activityImageUrl, rankView);
			rankView.setVisibility(View.VISIBLE);
		} else {
			rankView.setVisibility(View.GONE);
		}
		
		if (ifOpenMath) {
			setImage(context, mathImageUrl, answerView);
			answerView.setVisibility(View.VISIBLE);
		} else {
			answerView.setVisibility(View.GONE);
		}
		
		isSetDate = true;
	}
	
	public void setWashedOff(String url) {
		washedOff = url;
	}

	public void setImage(Context context, String url, ImageView imageView) {
		// Rounds the corners by 6dp, resizes to 160x90dp centred inside, and uses the same
		// drawable as placeholder and error image.
		Picasso.with(context).load(url).transform(new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0)).resize(ConvertUtils.dp2px(context,160), ConvertUtils.dp2px(context,90)).centerInside().placeholder(R.drawable.home_activity_default).error(R.drawable.home_activity_default).into(imageView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rank_view:
				WebViewLauncher.of(context).setUrl(rankUrl).startAppendVersionUrlActivity();
				break;
				
			case R.id.answer_view:
				// Launches only after a successful switch response has supplied a non-empty
				// string.
				if (!TextUtils.isEmpty(washedOff))
					context.startActivity(BreakThroughListActivity.createIntent(context, washedOff));
				break;

			default:
				break;
		}
	}
	
	public boolean isSetDate() {
		return isSetDate;
	}
}
