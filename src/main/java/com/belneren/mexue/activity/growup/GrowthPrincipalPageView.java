/*
 * Shows a principal's page. initView looks up the portrait, motto, name, school description text
 * and school image. setDate fills them, sizes both images from the content width and loads them
 * with placeholder drawables.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.sdk.view.GrowthBaseView;

public class GrowthPrincipalPageView extends GrowthBaseView{
	private ImageView logoView;
	private TextView mottoView;
	private TextView nameView;
	private TextView descTextView;
	private ImageView descImageView;

	public GrowthPrincipalPageView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.growth_principal_page_view;
	}

	@Override
	public void initView() {
		logoView = (ImageView) findViewById(R.id.user_logo);
		mottoView = (TextView) findViewById(R.id.user_motto);
		nameView = (TextView) findViewById(R.id.user_name);
		descTextView = (TextView) findViewById(R.id.desc_text);
		descImageView = (ImageView) findViewById(R.id.desc_logo);
	}
	
	/**
	 * 
	 * @param principalLogo    校长大头贴
	 * @param principalMotto    校长箴言
	 * @param name     校长姓名
	 * @param descText   学校简介
	 * @param descLogo     学校简介图片
	 */
	public void setDate(String principalLogo, String principalMotto, String name, 
			String descText, String descLogo ){
		
		// The page counts as complete only when both the portrait URL and the motto are non-empty.
		// The cast means this view must be created with a PagingActivity as its context.
		if(!TextUtils.isEmpty(principalLogo) && !TextUtils.isEmpty(principalMotto)){
			((PagingActivity) context).changeCompleteNumber(pageNumber);
		}
		
		mottoView.setText(principalMotto);
		// A null name still renders, as the text null followed by the suffix.
		nameView.setText(name + "/校长");
		descTextView.setText(descText);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoView.getLayoutParams();
		params.width = CONTENTWIDTH;
		// Multiplying before dividing keeps precision in int math: a content width of 1000 gives
		// 312000 / 566 = 551.
		params.height = CONTENTWIDTH * 312 / 566;
		logoView.setLayoutParams(params);
		PicassoHelp.loadImageDefault(context,principalLogo, logoView,null,  R.drawable.img_leader);
		LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) descImageView.getLayoutParams();
		descParams.width = CONTENTWIDTH;
		// 283/566 is exactly half, so a content width of 1000 gives a height of 500.
		descParams.height = CONTENTWIDTH * 283 / 566;
		descImageView.setLayoutParams(descParams);
		PicassoHelp.loadImageDefault(context,descLogo, descImageView,null, R.drawable.img_school_left);
	}
	
}
