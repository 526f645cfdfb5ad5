/*
 * Builds the first recommendation page. setData fills a book grid of up to eight square covers in
 * rows of four, and a single row of up to three videos with name, star rating and score. Rows are
 * plain LinearLayouts created on demand and appended to the containers found by initView, with
 * fixed-width spacer views between items. Every cover loads through one shared rounded-corner
 * transformation.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.web.bean.RecommendBean;
import com.belneren.mexue.web.bean.RecommendData;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.view.GrowthBaseView;

import java.util.List;

public class GrowthRecommendOneView extends GrowthBaseView{
	private TextView booksTitleView;
	private TextView videoTitleView;
	private LinearLayout bookContainer;
	private LinearLayout videoContainer;
	private RoundedCornersTransformation transformation;
	
	public GrowthRecommendOneView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.growth_recommend_one_view;
	}

	@Override
	public void initView() {
		booksTitleView = (TextView) view.findViewById(R.id.books_title);
		videoTitleView = (TextView) view.findViewById(R.id.video_title);
		bookContainer = (LinearLayout) view.findViewById(R.id.book_container);
		videoContainer = (LinearLayout) view.findViewById(R.id.video_container);
	}

	public void setData(RecommendData booksData, RecommendData videosData) {
		if(transformation == null){
			// Created once and reused by every later call; its arguments are 6dp in pixels and 0.
			transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
		}
		// A null or empty section is skipped and its title and container stay untouched. Data is
		// only appended, never cleared, so repeat calls add more rows.
		if (booksData != null && booksData.getData() != null
				&& booksData.getData().size() > 0) {
			List<RecommendBean> books = booksData.getData();
			booksTitleView.setText(booksData.getTitle());
			LinearLayout linearLayout = null;
			int count  = books.size() > 8 ? 8 : books.size();
			for (int i = 0; i < count; i++) {
				// 每行 4 个
				if(i % 4 == 0){
					// Starts a new row at indices 0 and 4, so eight books make two rows.
					linearLayout = new LinearLayout(context);
					bookContainer.addView(linearLayout);
				}
				// This local view shadows the inherited page view, so the lookups below search
				// only the inflated item.
				View view = LayoutInflater.from(context).inflate(R.layout.growth_recommend_view_book_item, null);
				LinearLayout logoContainer = (LinearLayout) view.findViewById(R.id.logo_container);
				ImageView logo = (ImageView) view.findViewById(R.id.logo);
				linearLayout.addView(view);
				// Adds a 10dp spacer after the first three items of each row but not after the
				// fourth.
				if(i % 4 != 3){
					View v = new View(context);
					// The spacer is added before its params are read because LinearLayout.addView
					// supplies LinearLayout params; a fresh View has none, so reading them first
					// would give null.
					linearLayout.addView(v);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
					params.width = ConvertUtils.dp2px(context, 10f);
					params.height = 1;
					v.setLayoutParams(params);
				}
				RecommendBean bean = books.get(i);
				// Four cells share the width minus three 10dp gaps and eight 5dp amounts. If 10dp
				// and 5dp are 20 and 10 pixels and the content width is 1000, each cover is (1000
				// - 60 - 80) / 4 = 215 pixels, and the height matches.
				int width = (CONTENTWIDTH - ConvertUtils.dp2px(context, 10) * 3 - ConvertUtils.dp2px(context, 5) * 8)/ 4;
				int height = width ;
				PicassoHelp.loadImageRoundDefault(context, bean.getPhotoUrl(), logo,
						transformation, R.drawable.growth_recommend_view_item_bg,width, height);
			}
		}
		if(videosData != null && videosData.getData() != null&& videosData.getData().size() > 0){
			List<RecommendBean> videos = videosData.getData();
			videoTitleView.setText(videosData.getTitle());
			LinearLayout linearLayout = null;
			// Only the first three videos appear, so with three columns the row check creates
			// exactly one row.
			int count  = videos.size() > 3 ? 3 : videos.size();
			for (int i = 0; i < count; i++) {
				
				if(i % 3 == 0){
					linearLayout = new LinearLayout(context);
					videoContainer.addView(linearLayout);
				}
				View view = LayoutInflater.from(context).inflate(R.layout.growth_recommend_view_video_item, null);
				ImageView logo = (ImageView) view.findViewById(R.id.logo_view);
				TextView nameText = (TextView) view.findViewById(R.id.name_view);
				RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
				TextView starNum = (TextView) view.findViewById(R.id.score_view);
				linearLayout.addView(view);
				if(i % 3 != 2){
					View v = new View(context);
					linearLayout.addView(v);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
					params.width =ConvertUtils.dp2px(context, 41f) ;
					params.height = 1;
					v.setLayoutParams(params);
				}
				
				RecommendBean bean = videos.get(i);
				// Three cells share the width minus two 41dp gaps: with 41dp as 82 pixels and a
				// width of 1000, (1000 - 164) / 3 = 278 after integer truncation.
				int width = (CONTENTWIDTH - ConvertUtils.dp2px(context, 41) * 2)/ 3;
				int height = width;
				PicassoHelp.loadImageRoundDefault(context,bean.getPhotoUrl(),logo, transformation, R.drawable.growth_recommend_view_item_bg, width, height);
				nameText.setText(bean.getName());
				// The star rating and the numeric score come from separate fields of the bean.
				ratingBar.setRating(bean.getStarNum());
				starNum.setText(String.valueOf(bean.getScore()));
			}
		}
	}

	
}
