/*
 * Shows the physical statistics page: a bar chart of sunSport hours and a non-scrolling table of
 * sport rows under a fixed header row. setData drives both parts on each call. It reports page
 * completeness to PagingActivity, rebuilds the histogram, and then refills one reused sportList
 * that is handed to the adapter. initViews must run first, since setData uses the adapter and
 * histogram it creates.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.belneren.mexue.R;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.adapter.SportAdapter;
import com.belneren.mexue.web.bean.PhysicalData;
import com.belneren.mexue.web.bean.SportBean;
import com.belneren.mexue.web.bean.SunSportBean;

import java.util.ArrayList;
import java.util.List;

public class PhysicalStatistics extends GrowthBaseView {
    SportAdapter adapter;
    RecyclerView recyclerView;
    HistogramCustomeView histogramView;
    List<SportBean> sportList;
    PhysicalData physicalData;
    List<Float> sunSportValues;
    List<String> sunSportNames, sunSportHours;
    /**
     * Largest hours value of the last histogram build; it is reset to 0 on each build, so a list
     * of only negative or zero hours leaves it at 0.
     */
    float maxHours = 0.0f;

    public PhysicalStatistics(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.physical_statistics_layout;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) layoutView.findViewById(R.id.physical_statistics_recyclerview);
        histogramView = (HistogramCustomeView) layoutView.findViewById(R.id.histogram);
        initRecyclerView();
    }

    /**
     * Completeness depends on the first two sport entries both having a non-empty value. With
     * fewer than two entries nothing is reported.
     */
    public void setData(PhysicalData physicalData) {
        this.physicalData = physicalData;
        if (physicalData.getSport() != null && physicalData.getSport().size() >= 2) {
            boolean isComplete = true;
            for (int i =0; i < 2; i ++) {
                if (TextUtils.isEmpty(physicalData.getSport().get(i).getValue())) {
                    isComplete = false;
                    break;
                }
            }
            ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, isComplete, false);
        }
        updateHistogram(physicalData);
        // The same list instance is kept across calls and cleared, not replaced.
        if (sportList == null) {
            sportList = new ArrayList<>();
        } else {
            sportList.clear();
        }
        // The first row is a header built here, not taken from the data; its level text embeds
        // getLevelTip().
        SportBean sportBean = new SportBean();
        sportBean.setName("项目");
        sportBean.setValue("数据");
        sportBean.setUnit("");
        sportBean.setLevel("国家标准值（"+ physicalData.getLevelTip() +"）");
        sportList.add(sportBean);
        // A null getSport() leaves only the header row.
        if (physicalData.getSport() != null) {
            sportList.addAll(physicalData.getSport());
        }
        refreshSportList(sportList);
    }

    /**
     * Each hours string is parsed with Float.parseFloat, so a non-numeric value throws
     * NumberFormatException out of setData. For example, hours "1.5" and "3" give values [1.5,
     * 3.0], max point 3.0 and top labels "1.5小时" and "3.0小时", since a float prints with a decimal
     * point.
     */
    private void updateHistogram(PhysicalData physicalData) {
        sunSportValues = new ArrayList<>();
        sunSportNames = new ArrayList<>();
        sunSportHours = new ArrayList<>();
        maxHours = 0.0f;
        List<SunSportBean> sunSportBeans = physicalData.getSunSport();
        float itemValue;
        for (int i = 0; i < sunSportBeans.size(); i++) {
            itemValue = Float.parseFloat(sunSportBeans.get(i).getHours());
            if (itemValue > maxHours) {
                maxHours = itemValue;
            }
            sunSportValues.add(itemValue);
            sunSportNames.add(sunSportBeans.get(i).getName());
            sunSportHours.add(itemValue + "小时");
        }
        // All four inputs are set before invalidate, so the redraw sees a consistent set of
        // values, names and labels.
        histogramView.setMaxPoint(maxHours);
        histogramView.setListValue(sunSportValues);
        histogramView.setBottomName(sunSportNames);
        histogramView.setTopName(sunSportHours);
        histogramView.invalidate();
    }

    private void initRecyclerView() {
        // sportList is still null when this runs from initViews. Rows reach the adapter later
        // through setSports in setData.
        adapter = new SportAdapter(mContext, sportList);
        // Scrolling is turned off both ways so the list does not scroll by itself inside the page.
        MyLinearLayout layoutManager = new MyLinearLayout(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemBorderDecoration());
        recyclerView.setAdapter(adapter);
    }

    private void refreshSportList(List<SportBean> result) {
        if (adapter != null) {
            adapter.setSports(result);
        }
    }
}
