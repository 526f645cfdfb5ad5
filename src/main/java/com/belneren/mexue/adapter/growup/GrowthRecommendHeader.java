/*
 * Header view that shows a row of tabs for growth recommendation categories and reports tab
 * selections to an outside listener. Both constructors inflate header_growth_recommendation into
 * the header and register it as the CommonTabLayout's select listener. After that, setData fills
 * the tabs, seletedState moves the current tab, and each onTabSelect from the tab layout is passed
 * on to the OnRecommendListener if one is set. showBottomLine shows or hides the divider under the
 * tabs.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.main.bean.SpecialInfoArticelTab;
import com.belneren.mexue.widget.tablayout.CommonTabLayout;
import com.belneren.mexue.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐头部显示
 */
public class GrowthRecommendHeader extends LinearLayout implements OnTabSelectListener {
    private Context context;
    private List<SpecialInfoArticelTab> tabs;//成长推荐的分类信息

    private View view;
    private CommonTabLayout tabLayout;
    private View bottomLine;
    private OnRecommendListener listener;

    public GrowthRecommendHeader(Context context) {
        super(context);
        // Starts as an empty list, and setData only replaces it with a non-empty one, so getTabs
        // never returns null.
        tabs = new ArrayList<>();
        this.context = context;
        init();
    }

    public GrowthRecommendHeader(Context context, AttributeSet attrs){
        super(context, attrs);
        tabs = new ArrayList<>();
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this header as root attaches the layout to it and returns the header, so
        // the lookups below search the header's children.
        view = LayoutInflater.from(context).inflate(R.layout.header_growth_recommendation, this);
        tabLayout = (CommonTabLayout) view.findViewById(R.id.indicator_recommend);
        tabLayout.setOnTabSelectListener(this);
        bottomLine = view.findViewById(R.id.bottom_line);
    }

    /** 设置数据 */
    public void setData(List<SpecialInfoArticelTab> tabs) {
        // A null or empty list is ignored, and the previous tabs stay both here and in the tab
        // layout.
        if (tabs != null && tabs.size() > 0){
            this.tabs = tabs;
            tabLayout.setTabData(tabs);
        }
    }

    /** 返回标签数据 */
    public List<SpecialInfoArticelTab> getTabs() {
        return tabs;
    }

    /** 设置当前选中的标签 */
    public void seletedState(int position) {
        tabLayout.setCurrentTab(position);
    }

    /** 是否显示底部下划线 */
    public void showBottomLine(boolean isShow) {
        if (isShow){
            bottomLine.setVisibility(VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the hidden line takes up no space.
            bottomLine.setVisibility(GONE);
        }
    }

    /** 点击事件 */
    public void setOnRecommendListener(OnRecommendListener listener){
        this.listener = listener;
    }

    @Override
    public void onTabSelect(int position) {
        // With no listener set, tab selections are dropped.
        if (listener != null){
            listener.onTabSelect(position);
        }
    }

    /**
     * Reselecting a tab does nothing and is not passed to the listener.
     */
    @Override
    public void onTabReselect(int position) {

    }

    public interface OnRecommendListener{
        void onTabSelect(int position);
    }
}
