/*
 * Binds schedule entries to a cell that shows a small period label and the entry name over a
 * rounded background filled with the entry's color. Entries with an empty name render as blank
 * cells with no background. convert picks the text color from the highlight flag, then builds the
 * label and, only for named entries, calls setBg.
 */
package com.belneren.mexue.activity.myclass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.baseadapterhelper.CommonPositionAdapter;
import com.belneren.sdk.baseadapterhelper.ViewHolder;
import com.belneren.sdk.model.ScheduleItem;

import java.util.List;

public class SyllabusAdapter extends CommonPositionAdapter<ScheduleItem> {

	public SyllabusAdapter(Context context, List<ScheduleItem> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, ScheduleItem item, int position) {
		// A null item leaves the recycled view as its previous binding left it.
		if (item == null)
			return;

		TextView tView = (TextView) helper.getView(R.id.textview1);
		if(item.isHighlight()){
			tView.setTextColor(mContext.getResources().getColor(R.color.White));
		}else{
			tView.setTextColor(Color.parseColor("#4A4A4A"));
		}
		String name = item.getName();
		if (!TextUtils.isEmpty(name)) {
			// The label number is one-based: position 2 gives the number 3. The 10 dip span covers
			// only this label, so the name appended after the newline keeps the TextView's own
			// text size.
			String text = "第" + (position + 1) + "节";
			AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
			SpannableString spannableString = new SpannableString(text);
			spannableString.setSpan(sizeSpan, 0,
					text.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tView.setText(spannableString);
			tView.append("\n");
			tView.append(name);
			setBg(tView, item.getColor());
		} else {
			tView.setText("");
			// Views are recycled, so the background must be cleared or a blank cell would keep a
			// previous entry's colored shape.
			tView.setBackgroundDrawable(null);
		}

	}
	
	/**
	 * The eight radii are four corners, each with an x and y radius in pixels, so every corner is
	 * rounded by 10 px. The null inset arguments make a solid shape with no inner hole.
	 */
	private void setBg(View view, int color){
		int radius = 10;
		float[] outerR = new float[] { radius,radius,radius,radius, radius, radius, radius,radius};
		RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
		ShapeDrawable shapeDrawableBg = new ShapeDrawable();
		shapeDrawableBg.setShape(roundRectShape);
		shapeDrawableBg.getPaint().setStyle(Paint.Style.FILL);
		shapeDrawableBg.getPaint().setColor(color);

		view.setBackgroundDrawable(shapeDrawableBg);
	}

}
