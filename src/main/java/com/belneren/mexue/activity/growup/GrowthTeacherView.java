/*
 * Builds a page with a head-teacher banner, motto and name above teacher cards laid out four to a
 * row. initView binds the views from the inherited view and must run before setDate, which reads
 * all of them. setDate sizes every element from CONTENTWIDTH. When the banner URL is non-empty and
 * at least two teachers are given, it reports this page number as complete to the hosting context,
 * which must then be a PagingActivity.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.web.bean.TeacherBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.NoScrollGridView;

import java.util.List;

public class GrowthTeacherView extends GrowthBaseView {
	private NoScrollGridView mGridView;
	private ImageView logoView; 
	private TextView mottoView; 
	private TextView nameView; 
	
	private LinearLayout teachersContainer;

	public GrowthTeacherView(Context context) {
		super(context);
	}
	@Override
	public int getLayoutId() {
		return R.layout.growth_teacher_view_page;
	}

		@Override
	public void initView() {
			mGridView = (NoScrollGridView) view.findViewById(R.id.gridview);
			logoView = (ImageView) view.findViewById(R.id.logo_view);
			mottoView = (TextView) view.findViewById(R.id.motto_view);
			nameView = (TextView) view.findViewById(R.id.name_view);
			teachersContainer = (LinearLayout) view.findViewById(R.id.teachers_container);
	}
	
	/**
	 * The banner spans the full content width at a 566:306 ratio, so a CONTENTWIDTH of 566 gives a
	 * height of 306.
	 */
	public void setDate(String lgoUrl, String motto, String name, List<TeacherBean> teacherList){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoView.getLayoutParams();
		params.width = CONTENTWIDTH;
		params.height = CONTENTWIDTH * 306 /566;
		logoView.setLayoutParams(params);
		PicassoHelp.loadImageDefault(context, lgoUrl, logoView, null,R.drawable.img_bigteacher);
		
		mottoView.setText(motto); 
		nameView.setText(name + "/班主任");
		// With a null list only the banner and texts are set, no cards are built, and the page is
		// not reported complete.
		if (teacherList == null) {
			return ;
		}
		//需要告诉activity该页面显示完成
		if (!TextUtils.isEmpty(lgoUrl) && teacherList.size() >= 2) {
			((PagingActivity)context).changeCompleteNumber(pageNumber);
		}
		LinearLayout rowLayout = null;
		for (int i=0; i<teacherList.size(); i++) {
			// A new horizontal row starts at indexes 0, 4, 8 and so on, so rowLayout is already
			// set by index 0 before any card is added to it.
			if (i % 4 == 0) {
				rowLayout = new LinearLayout(context);
				teachersContainer.addView(rowLayout);
			}
			View convertView = LayoutInflater.from(context).inflate(R.layout.growth_teacher_view_page_item, null);
			ImageView logoView = (ImageView) convertView.findViewById(R.id.logo);
			TextView nameView = (TextView) convertView.findViewById(R.id.name);
			rowLayout.addView(convertView);
			//设置两个view之间的间隔
			if (i %4 != 3) {
				// An 18dp spacer follows each card except the fourth in a row; a short last row
				// still ends with a spacer after its final card.
				View view = new View(context);
				rowLayout.addView(view);
				// getLayoutParams is only non-null after addView, which gives the spacer
				// LinearLayout params from its row.
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) view.getLayoutParams();
				params2.width = ConvertUtils.dp2px(context, 18.0F);
				params2.height = 1;
				view.setLayoutParams(params2);
			}
			TeacherBean teacher = teacherList.get(i);
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) logoView.getLayoutParams();
			// Four cards and three 18dp gaps fill CONTENTWIDTH: with 1080 px and 18dp = 54 px,
			// each photo is (1080 - 162) / 4 = 229 px square.
			params3.width = (CONTENTWIDTH - 3 * ConvertUtils.dp2px(context, 18.0F))/4;
			params3.height = (CONTENTWIDTH - 3 * ConvertUtils.dp2px(context, 18.0F))/4;
			logoView.setLayoutParams(params3);
			
			LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) nameView.getLayoutParams();
			params4.width = (CONTENTWIDTH - 3 * ConvertUtils.dp2px(context, 18.0F))/4;
			// The label gets the same computed width as the photo above it.
			nameView.setLayoutParams(params4);
			PicassoHelp.loadImage(context, teacher.getTeacherUrl(), logoView, R.drawable.img_teacherwomen);
			// A card whose teacher name is empty keeps the item layout's default text.
			if (!TextUtils.isEmpty(teacher.getTeacherName())) {
				StringBuffer bf = new StringBuffer();
				bf.append(teacher.getTeacherName()).append("/").append(teacher.getSubject());
				SpannableString ss = new SpannableString(bf.toString());
				// Only the name before the slash is set to 8dp; the "/subject" part keeps the size
				// from the layout.
				ss.setSpan(new AbsoluteSizeSpan(8, true), 0, teacher.getTeacherName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小dp(true表示前面的字体大小单位为dip)
				nameView.setText(ss);
			}
		}
	}
}
