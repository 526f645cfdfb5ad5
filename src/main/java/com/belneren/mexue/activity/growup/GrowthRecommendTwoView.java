/*
 * Builds the second recommendation page with three image sections, each a title plus a grid of
 * named pictures. setData passes each section whose data is non-empty to setImageData along with
 * its container. setImageData lays the items into rows of equal-width cells separated by
 * fixed-width spacers. The first section takes up to six items and the other two up to three, all
 * in three columns with 26dp gaps.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.RoundedCornersTransformation;
import com.belneren.mexue.web.bean.RecommendBean;
import com.belneren.mexue.web.bean.RecommendData;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.view.GrowthBaseView;

import java.util.List;

public class GrowthRecommendTwoView extends GrowthBaseView{
	private TextView attendTitleView;
	private TextView lifeSkillsTitleView;
	private TextView activitysTitleView;
	private LinearLayout attendContainer;
	private LinearLayout lifeSkillsContainer;
	private LinearLayout activitysContainer;
	private RoundedCornersTransformation transformation;

	public GrowthRecommendTwoView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.growth_recommend_two_view;
	}

	@Override
	public void initView() {
		attendTitleView = (TextView) view.findViewById(R.id.attend_title);
		lifeSkillsTitleView = (TextView) view.findViewById(R.id.life_skills_title);
		activitysTitleView = (TextView) view.findViewById(R.id.activitys_title);
		attendContainer = (LinearLayout) view.findViewById(R.id.attend_container);
		lifeSkillsContainer = (LinearLayout) view.findViewById(R.id.life_skills_container);
		activitysContainer = (LinearLayout) view.findViewById(R.id.activitys_container);
		// Built in initView, so every image load on this page shares one transformation.
		transformation = new RoundedCornersTransformation(ConvertUtils.dp2px(context, 6), 0);
	}
	
	public void setData(RecommendData attendData, RecommendData liftSkillsData, RecommendData activityData){
		if(attendData != null && attendData.getData() != null && attendData.getData().size() > 0){
			List<RecommendBean> attends = attendData.getData();
			attendTitleView.setText(attendData.getTitle());
			// Up to six items in three columns gives at most two rows.
			setImageData(attendContainer, attends, 6, 3,26);
		}
		if(liftSkillsData != null && liftSkillsData.getData() != null && liftSkillsData.getData().size() > 0){
			List<RecommendBean> liftSkills = liftSkillsData.getData();
			lifeSkillsTitleView.setText(liftSkillsData.getTitle());
			setImageData(lifeSkillsContainer, liftSkills, 3, 3,26);
		}
		if(activityData != null && activityData.getData() != null && activityData.getData().size() > 0){
			List<RecommendBean> activitys = activityData.getData();
			activitysTitleView.setText(activityData.getTitle());
			setImageData(activitysContainer, activitys, 3, 3,26);
		}
	}
	
	/**
	 * 按行排列图片，wigth 为同一行中两张图片的间距（dp）
	 */
	private void setImageData(LinearLayout container, List<RecommendBean> list, int maxCount, int coulmnCount, int wigth){
		// coulmnCount must be positive because it serves as a modulus and a divisor below;
		// maxCount caps how many list entries are shown.
		if(list != null && list.size() > 0){
			LinearLayout linearLayout = null;
			int count = list.size() > maxCount ? maxCount : list.size();
			for (int i = 0; i < count; i++) {
				// A new row begins at every multiple of the column count; with five items and
				// three columns, the rows hold items 0 to 2 and 3 to 4.
				if(i % coulmnCount == 0){
					linearLayout = new LinearLayout(context);
					container.addView(linearLayout);
				}
				View view = LayoutInflater.from(context).inflate( R.layout.growth_recommend_view_outdoors_item, null);
				ImageView logo = (ImageView) view.findViewById(R.id.logo_view);
				TextView nameText = (TextView) view.findViewById(R.id.name_view);
				linearLayout.addView(view);
				// The spacer is wigth dp wide. None follows the last column, but the final item of
				// a short row still gets one.
				if(i % coulmnCount != coulmnCount - 1){
					View v = new View(context);
					linearLayout.addView(v);
					// Params are read after addView, because that call gives the spacer the
					// LinearLayout params this cast needs.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
					params.width = ConvertUtils.dp2px(context, wigth);
					params.height = 1;
					v.setLayoutParams(params);
				}
				RecommendBean bean = list.get(i);
				// With a content width of 1000 and 26dp as 52 pixels, three columns give (1000 -
				// 104) / 3 = 298 pixels wide and 298 * 106 / 154 = 205 high.
				int width = (CONTENTWIDTH - ConvertUtils.dp2px(context, wigth) * (coulmnCount - 1))/ coulmnCount;
				int height = width * 106 / 154;
				PicassoHelp.loadImageRoundDefault(context,bean.getPhotoUrl(),logo, transformation, R.drawable.growth_recommend_view_item_bg, width, height);
				nameText.setText(bean.getName());
			}
		}
	}
}
