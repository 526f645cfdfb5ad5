/*
 * Growth-book page that shows famous sayings with their authors' photos and a school logo image.
 * setDate adds up to three saying rows to a container, fills the fixed saying and author texts,
 * and sizes the logo to the page width. When a logo URL is given, it tells the hosting
 * PagingActivity that this page is complete.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.view.CustomListView;
import com.belneren.mexue.web.bean.FamousMottoBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.view.GrowthBaseView;

import java.util.List;

public class GrowthCelebrityMottoView extends GrowthBaseView {

	private LinearLayout  celebrityMottoContainer;
	private CustomListView mListview;
	private CelebrityMottoAdapter mAdapter;

	private TextView mottoView;
	private TextView nameView;
	private ImageView logoView;

	public GrowthCelebrityMottoView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.growth_celebrity_motto_view_page;
	}

	@Override
	public void initView() {

		celebrityMottoContainer = (LinearLayout) view.findViewById(R.id.celebrity_motto_container);
		mListview = (CustomListView)view.findViewById(R.id.mlistview);
		mAdapter = new CelebrityMottoAdapter(context);
		mListview.setAdapter(mAdapter);

		mottoView = (TextView) view.findViewById(R.id.motto_view);
		nameView = (TextView) view.findViewById(R.id.name_view);
		logoView = (ImageView) view.findViewById(R.id.logo_view);
	}

	public void setDate(List<FamousMottoBean> data, String logoUrl) {
		//数据展现
		int n = 3;
		if (data != null && data.size() > 0) {
			if (data.size() < n) {
				n = data.size();
			}
			for(int i = 0; i < n; i++) {
				// Each call appends new rows to the container, so calling setDate again adds more
				// rows after the ones already there.
				View item = LayoutInflater.from(context).inflate(R.layout.growth_celebrity_motto_view_page_item, null);
				ImageView logoView = (ImageView) item.findViewById(R.id.logo_view);
				TextView mottoView = (TextView) item.findViewById(R.id.motto_view);
				TextView nameView = (TextView) item.findViewById(R.id.name_view);
				celebrityMottoContainer.addView(item);
				FamousMottoBean bean =  data.get(i);
				PicassoHelp.loadImageDefault(context, bean.getPhotoUrl(),logoView, null, R.drawable.img_headportrait);
				mottoView.setText(bean.getContent());
				nameView.setText(bean.getName());
			}
		}
		// This cast needs the context to be a PagingActivity. The page counts as complete only
		// when a logo URL exists.
		if (!TextUtils.isEmpty(logoUrl)) {
			((PagingActivity)context).changeCompleteNumber(this.pageNumber);
		}

		//数据展现
		mottoView.setText(context.getResources().getString(R.string.growth_celebrity_motto_desc));
		nameView.setText(context.getResources().getString(R.string.growth_celebrity_motto_author));

		//logo图片展现
		final int width = CONTENTWIDTH + ConvertUtils.dp2px(context, 5.0F) * 2;
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoView.getLayoutParams();
		params.width = width;
		params.height = width * 262 / 518;
		logoView.setLayoutParams(params);

		// The logo loads into the field logoView, not the per-row images. A null or failed URL
		// shows the default school image.
		PicassoHelp.loadImageDefault(context, logoUrl, this.logoView, null, R.drawable.img_school_right);

	}
}
