/*
 * Header holding a tab strip two thirds of the screen wide. setData replaces the tabs when given a
 * non-empty list, and tab selections are passed to the registered listener.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.main.bean.SpecialInfoArticelTab;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.mexue.widget.tablayout.CommonTabLayout;
import com.belneren.mexue.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendationHeader extends LinearLayout implements OnTabSelectListener {
    private Context context;
    private View view;
    private CommonTabLayout tabLayout;
    private List<SpecialInfoArticelTab> tabs = new ArrayList<>();
    private OnRecommendListener listener;

    public HotRecommendationHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_hot_recommendation, this);
        tabLayout = (CommonTabLayout) view.findViewById(R.id.indicator_recommend);
        tabLayout.setOnTabSelectListener(this);

        LayoutParams params = (LayoutParams) tabLayout.getLayoutParams();
        // Divides before multiplying. A 1080 px screen gives 360*2 = 720, and a 1079 px screen
        // gives 359*2 = 718.
        params.width = DeviceUtils.getScreenWidth(context) / 3 * 2;
        tabLayout.setLayoutParams(params);
    }

    public void setData(List<SpecialInfoArticelTab> list) {
        // A null or empty list is ignored and the previous tabs stay. Before any data arrives,
        // getTabs returns an empty list.
        if (list != null && list.size() > 0) {
            this.tabs = list;
            tabLayout.setTabData(list);
        }
    }

    public List<SpecialInfoArticelTab> getTabs() {
        return this.tabs;
    }

    public void setOnRecommendListener(OnRecommendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTabSelect(int position) {
        if (listener != null)
            listener.onTabSelect(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    public interface OnRecommendListener {
        void onTabSelect(int position);
    }

}
