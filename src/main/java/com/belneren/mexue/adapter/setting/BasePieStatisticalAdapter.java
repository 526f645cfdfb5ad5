/*
 * Base adapter for the pie legend rows of the growth record, over a list of StatisticalData that
 * can be replaced. Subclasses supply the row holder, as FlowerPieStatisticalAdapter does through
 * getHolder.
 */
package com.belneren.mexue.adapter.setting;

import android.content.Context;

import com.belneren.mexue.model.settiing.sports.StatisticalData;
import com.belneren.sdk.base.MexueBaseAdapter;

import java.util.List;

/**
 * 成长档案-饼图Holder适配器基类
 * */
public abstract class BasePieStatisticalAdapter extends MexueBaseAdapter<StatisticalData> {

	public BasePieStatisticalAdapter(Context context, List<StatisticalData> data) {
		super(context, data);
	}

	/** 设置新的数据源 */
	public void setData(List<StatisticalData> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so after setData(null) the list shows nothing.
		if (mData == null || mData.isEmpty()) {
			return 0;
		}
		return mData.size();
	}
	@Override
	public StatisticalData getItem(int position) {
		return mData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

}
