/*
 * A header view with an only-mine toggle and a tab row built from section tags. Toggle clicks and
 * tab selections are forwarded to the single OnClassCircleListener registered through
 * setOnClassCircleListener; until one is set, they only change local state. setData fills the
 * tabs, while setSelected and seletedState let the owner set the toggle and the current tab from
 * outside.
 */
package com.belneren.mexue.activity.myclass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.growup.TagGroupList;
import com.belneren.sdk.view.tablayout.TabLayout;
import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: MyClassCircleHeader
 * @Package com.belneren.mexue.activity.myclass
 * @Description: 班级圈头布局
 */
public class MyClassCircleHeader extends LinearLayout implements View.OnClickListener, OnTabSelectListener {
    private TextView mOnlySeeMine;
    private TextView mShowAllTypes;
    private boolean mIsOnlyMine;
    private View view;
    private OnClassCircleListener listener;
    private TabLayout tabLayout;

    public MyClassCircleHeader(Context context) {
        super(context);
        init(context);
    }

    public MyClassCircleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyClassCircleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Context context;

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout directly into this LinearLayout, so all
        // three constructors end up with the same children.
        view = LayoutInflater.from(context).inflate(R.layout.layout_my_class_header_new, this);
        mOnlySeeMine = (TextView) view.findViewById(R.id.only_mine);
        mShowAllTypes = (TextView) view.findViewById(R.id.all_type);
        mOnlySeeMine.setOnClickListener(this);
        mShowAllTypes.setOnClickListener(this);
        tabLayout = (TabLayout) view.findViewById(R.id.indicator_growup_parent);
        tabLayout.setOnTabSelectListener(this);
    }

    public void setData(List<TagGroupList> list){
        if(list!=null&&list.size()>0) {
            List<String> tags = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                tags.add(list.get(i).getSectionTagName());
            }
            // The "all" tab is put first, so tab indices are one more than list indices: three
            // tags give four tabs, and tab 1 is list item 0. A null or empty list leaves the tabs
            // as they were.
            tags.add(0, context.getResources().getString(R.string.all));
            tabLayout.setData(tags);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.only_mine:
                // Flips the selected look and mIsOnlyMine together, then reports the new value; a
                // click on all_type does nothing.
                if (mIsOnlyMine) {
                    mOnlySeeMine.setSelected(false);
                } else {
                    mOnlySeeMine.setSelected(true);
                }
                mIsOnlyMine = !mIsOnlyMine;
                if (listener != null) {
                    listener.onClassCircle(mIsOnlyMine);
                }
            case R.id.all_type:
                break;
        }

    }

    @Override
    public void setSelected(boolean isSelected) {
        mIsOnlyMine = isSelected;
        mOnlySeeMine.setSelected(isSelected);
    }

    public void setOnClassCircleListener(OnClassCircleListener listener) {
        this.listener = listener;
    }

    public static interface OnClassCircleListener {
        public void onClassCircle(boolean isOnlyMine);

        void onTabSelect(int id);
    }

    @Override
    public void onTabSelect(int id) {
        // Passes the tab id through unchanged.
        if (listener != null) {
            listener.onTabSelect(id);
        }
    }

    @Override
    public void onTabReselect(int id) {

    }


    public void seletedState(int s){
        tabLayout.seletedState(s);
    }

}
