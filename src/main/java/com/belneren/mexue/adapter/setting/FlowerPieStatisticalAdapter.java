/*
 * Fills each legend row of the growth-record pie with a flower statistic. The row shows the item's
 * name, its percent followed by "%", its count followed by "朵", and a swatch of its colour.
 * getHolder returns a new FlowerPieViewHolder on each call. The holder inflates
 * flower_statistic_item_view in initView and writes the item in refreshData.
 */
package com.belneren.mexue.adapter.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.settiing.sports.StatisticalData;
import com.belneren.sdk.base.BaseViewHolder;

import java.util.List;

/**
 * 成长档案-饼图Holder适配器
 * */
public class FlowerPieStatisticalAdapter extends BasePieStatisticalAdapter {

	
	
	public FlowerPieStatisticalAdapter(Context context,
			List<StatisticalData> data) {
		super(context, data);
	}

	@Override
	public BaseViewHolder<StatisticalData> getHolder(int position) {
		return new FlowerPieViewHolder();
	}

	
	/**
	 * 小红花饼图条目Holder
	 * */
	private class FlowerPieViewHolder extends BaseViewHolder<StatisticalData> {

		
		private ImageView mPiePhoeoIv;
		private TextView mTimeTv;
		private TextView mProjectTv;
		private TextView mPerTv;
		
		@Override
		protected View initView() {
			mView = View.inflate(FlowerPieStatisticalAdapter.this.mContext, R.layout.flower_statistic_item_view, null);
			mPiePhoeoIv = (ImageView) mView.findViewById(R.id.iv_pie_photo);
			mTimeTv = (TextView) mView.findViewById(R.id.tv_pie_time);
			mProjectTv = (TextView) mView.findViewById(R.id.tv_project);
			mPerTv = (TextView) mView.findViewById(R.id.tv_pie_per);
			return mView;
		}

		@Override
		protected void refreshData() {
			// Inside the holder, mData is the holder's own StatisticalData, not the adapter's
			// list, because the inherited field hides the outer one.
			mProjectTv.setText(mData.getName());
			// Numbers are turned into text before display. A percent of 25 shows as "25%" and a
			// count of 3 shows as "3朵".
			mPerTv.setText(mData.getPercent()+"%");
			mTimeTv.setText(mData.getCount()+"朵");
			// Color.parseColor throws IllegalArgumentException for a colour string it does not
			// recognise.
			ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(mData.getColorValue()));
			mPiePhoeoIv.setImageDrawable(colorDrawable);
		}
		
	}
}
