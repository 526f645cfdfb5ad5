/*
 * Renders a statistics page with a histogram of sunshine-sport hours and a fixed, non-scrolling
 * list of sport items headed by a title row. initView creates the adapter once, while sportBeans
 * may still be null. Each setData then reports completion to the host PagingActivity, rebuilds the
 * histogram series and refills the shared sportBeans list before handing it to the adapter.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.growup.PhysicalTopRecyclerViewAdapter;
import com.belneren.sdk.model.PhysicalBean;
import com.belneren.mexue.web.bean.SportBean;
import com.belneren.mexue.web.bean.SunSportBean;
import com.belneren.sdk.view.CustomeGridItemDecoration;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.HistogramCustomeView;
import com.belneren.sdk.view.MyLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PhysicalStatistics extends GrowthBaseView {

	RecyclerView mRecyclerView;
	HistogramCustomeView mHistogram;

	List<String> topNames;
	List<String> btNames;
	List<Float> listValue;
	/**
	 * The largest hours value from the latest data, passed to the histogram as its maximum.
	 */
	float maxPoint = 0;

	PhysicalTopRecyclerViewAdapter mAdapter;
	/**
	 * Created on the first setData and then cleared and refilled, so the same list object is
	 * reused.
	 */
	List<SportBean> sportBeans;
	PhysicalBean.PhysicalData physicalData;

	public PhysicalStatistics(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.physical_statistics_layout;
	}

	@Override
	public void initView() {
		mRecyclerView = (RecyclerView) view.findViewById(R.id.physical_statistics_recyclerview);
		mHistogram = (HistogramCustomeView) view.findViewById(R.id.histogram);

		setmRecyclerViewData();
	}


	public void setData(PhysicalBean.PhysicalData physicalData) {
		this.physicalData = physicalData;
		// Reports completion with false only if there are at least two sport entries and the first
		// two both have non-empty values.
		if (physicalData.getSport() != null && physicalData.getSport().size() >= 2) {
			boolean flag = true;
			for (int i = 0; i < 2; i++) {
				if (TextUtils.isEmpty(physicalData.getSport().get(i).getValue())) {
					flag = false;
					break;
				}
			}
			if (flag) {
				((PagingActivity) context).changeCompleteNumber(pageNumber, false);
			}
		}
		initHostogramData(physicalData);

		if (sportBeans == null) {
			sportBeans = new ArrayList<>();
		} else {
			sportBeans.clear();
		}
		// 表头行
		SportBean sportBean = new SportBean();
		sportBean.setName("项目");
		sportBean.setValue("数据");
		sportBean.setUnit("");
		sportBean.setLevel("国家标准值（" + physicalData.getLevelTip() + "）");
		sportBeans.add(sportBean);
		if (physicalData.getSport() != null) {
			sportBeans.addAll(physicalData.getSport());
		}
		updateRecyclerView(sportBeans);
	}

	/**
	 * getSunSport() must be non-null and every hours string must parse as a float. For example,
	 * hours "1.5" and "3" give maxPoint 3.0 and top labels "1.5小时" and "3.0小时".
	 */
	private void initHostogramData(PhysicalBean.PhysicalData physicalData) {

		listValue = new ArrayList<Float>();
		btNames = new ArrayList<String>();
		topNames = new ArrayList<String>();
		maxPoint = 0;

		List<SunSportBean> sportBeans = physicalData.getSunSport();
		for (int i = 0; i < sportBeans.size(); i++) {
			float tempPoint = Float.parseFloat(sportBeans.get(i).getHours());
			// maxPoint starts from 0 on each call, so its scale covers the current data only.
			if (tempPoint > maxPoint) {
				maxPoint = tempPoint;
			}
			listValue.add(tempPoint);
			btNames.add(sportBeans.get(i).getName());
			topNames.add(tempPoint + "小时");
		}

		mHistogram.setMaxPoint(maxPoint);
		mHistogram.setListValue(listValue);
		mHistogram.setBottomName(btNames);
		mHistogram.setTopName(topNames);
	}


	private void setmRecyclerViewData() {
		// The adapter may start with a null list; updateRecyclerView later supplies the filled
		// list through setList.
		mAdapter = new PhysicalTopRecyclerViewAdapter(context, sportBeans);
		// Both scroll directions are disabled, so every row is laid out within the page.
		MyLinearLayout layoutManager = new MyLinearLayout(context){
			@Override
			public boolean canScrollVertically() {
				return false;
			}

			@Override
			public boolean canScrollHorizontally() {
				return false;
			}
		};


		layoutManager.setOrientation(LinearLayout.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new CustomeGridItemDecoration());
		mRecyclerView.setAdapter(mAdapter);

	}


	private void updateRecyclerView(List<SportBean> list) {
		if (mAdapter != null) {
			mAdapter.setList(list);
		}
	}

}
