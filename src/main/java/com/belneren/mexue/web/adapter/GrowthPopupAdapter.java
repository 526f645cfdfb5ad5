/*
 * Backs a popup grid of page numbers. Each cell is a text view sized from the screen width and
 * marked selected from its item. Number 0 gets the label 封面 (cover) and 35 gets 封底 (back cover);
 * both use the cover background and a wider cell. Every other number shows its digits in a square
 * cell with the normal background.
 */
package com.belneren.mexue.web.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.bean.GrowthNotCompleteNumber;

import java.util.ArrayList;
import java.util.List;

public class GrowthPopupAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Starts out empty. setNumbers swaps in the caller's list without notifying, so the caller
	 * must call notifyDataSetChanged; a null list makes getCount throw.
	 */
	private List<GrowthNotCompleteNumber> numbers;
	
	public GrowthPopupAdapter(Context context){
		this.context = context;
		numbers = new ArrayList<>();
	}

	public int getCount() {
		return numbers.size();
	}

	public GrowthNotCompleteNumber getNumberItem(int position) {
		return numbers.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getNumberItem(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NumberViewHolder holder;
		if (convertView == null) {
			holder = new NumberViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.growth_home_popu_item, null);
			holder.numberText = (TextView) convertView
					.findViewById(R.id.index_view);
			convertView.setTag(holder);
		} else {
			holder = (NumberViewHolder) convertView.getTag();
		}
		GrowthNotCompleteNumber number = getNumberItem(position);
		// The text view's layout params are assumed to be LinearLayout params. They are changed
		// and set back on each bind, because a recycled cell may still carry the size used for the
		// other kind of cell.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.numberText.getLayoutParams();
		if (number.getNumber() == 0) {
			holder.numberText.setText("封面");
			layoutParams.width = computeCoverWidth();
			layoutParams.height = computeItemHeight();
			holder.numberText
					.setBackgroundResource(R.drawable.growth_home_popu_item_cover_bg);
		} else if (number.getNumber() == 35) {
			holder.numberText.setText("封底");
			layoutParams.width = computeCoverWidth();
			layoutParams.height = computeItemHeight();
			holder.numberText
					.setBackgroundResource(R.drawable.growth_home_popu_item_cover_bg);
		} else {
			holder.numberText.setText(String.valueOf(number.getNumber()));
			layoutParams.width = computeItemWidth();
			layoutParams.height = computeItemHeight();
			holder.numberText
					.setBackgroundResource(R.drawable.growth_home_popu_item_bg);
		}
		holder.numberText.setLayoutParams(layoutParams);
		// The selected state drives the background drawable's state.
		if (getNumberItem(position).isSelected()) {
			holder.numberText.setSelected(true);
		} else {
			holder.numberText.setSelected(false);
		}
		return convertView;
	}
	
	private class NumberViewHolder {
		TextView numberText;
	}

	public List<GrowthNotCompleteNumber> getNumbers() {
		return numbers;
	}

	public void setNumbers(List<GrowthNotCompleteNumber> numbers) {
		this.numbers = numbers;
	}
	
	private int computeCoverWidth() {
		// Screen width less 20dp on each side and six 10dp gaps, split into six. On a 1080px
		// screen at density 3 this is (1080 - 120 - 180) / 6 = 130px.
		return (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 20) * 2 - ScreenUtils.dpToPx(context, 10) * 6) / 6;
	}
	
	private int computeItemWidth() {
		// Screen width less 20dp on each side and six 20dp gaps, split into seven. At 1080px and
		// density 3 this is (1080 - 120 - 360) / 7 = 85px, since integer division drops the
		// remainder.
		return (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 20) * 2 - ScreenUtils.dpToPx(context, 20) * 6) / 7;
	}
	
	/**
	 * Every cell's height equals the normal width, so cover cells come out 130 by 85 in the
	 * example above.
	 */
	private int computeItemHeight() {
		return computeItemWidth();
	}
	
}
