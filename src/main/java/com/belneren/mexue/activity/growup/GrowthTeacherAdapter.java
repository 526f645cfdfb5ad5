/*
 * Builds rows that show a teacher's photo and a "name/subject" label, with the photo sized so four
 * squares fit across GrowthBaseView.contentWidth with three 18dp gaps. getView reuses recycled
 * rows through a ViewHolder kept as the view's tag, then resizes, loads and labels each row.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.web.widget.GrowthBaseView;
import com.belneren.mexue.web.bean.TeacherBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.squareup.picasso.Picasso;

public class GrowthTeacherAdapter extends BaseAdapter<TeacherBean> {


	public GrowthTeacherAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.growth_teacher_view_page_item, null);
			holder.logoView = (ImageView) contentView.findViewById(R.id.logo);
			holder.nameView = (TextView) contentView.findViewById(R.id.name);
			contentView.setTag(holder);
		}else {
			holder = (ViewHolder) contentView.getTag();
		}
		TeacherBean bean = getItem(position);
		LinearLayout.LayoutParams paramLogo = (LinearLayout.LayoutParams) holder.logoView.getLayoutParams();
		// Each bind makes the photo square at the computed width.
		paramLogo.width = getSmallWidth();
		paramLogo.height = getSmallWidth();
		holder.logoView.setLayoutParams(paramLogo);

		String imgUrl = "";
		if (!TextUtils.isEmpty(bean.getTeacherUrl())) {
			imgUrl = bean.getTeacherUrl();
		}else {
			// Picasso is never handed an empty path; the shared drawable covers loading and
			// failure.
			imgUrl = "mexue";
		}
		Picasso.with(mContext).load(imgUrl).error(R.drawable.growth_horizontal_default).placeholder(R.drawable.growth_horizontal_default).into(holder.logoView);
		
		if (!TextUtils.isEmpty(bean.getTeacherName())) {
			StringBuffer sbNameSubject = new StringBuffer();
			sbNameSubject.append(bean.getTeacherName()).append("/").append(bean.getSubject());
			SpannableString ss = new SpannableString(sbNameSubject.toString());
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(8, true);
			// Only the name characters get the 8dp size, e.g. "Li/Math" spans 0 to 2; 33 is
			// Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
			ss.setSpan(ass, 0, bean.getTeacherName().length(), 33);
			holder.nameView.setText(ss);
		}else {
			// Cleared so a recycled row does not keep the previous teacher's label.
			holder.nameView.setText("");
		}
		
		return contentView;
	}
	class ViewHolder{
		ImageView logoView;
		TextView nameView;
	}
	
	private int getSmallWidth(){
		// Example: contentWidth 1080 with 18dp as 54px gives 1080 - 162 = 918, then 918 / 4 = 229
		// after integer division.
		int smallTotalWidth = GrowthBaseView.contentWidth - ConvertUtils.dp2px(mContext, 18.0F) * 3;
		int smallWidth = smallTotalWidth/4;
		return smallWidth;
	}
}
