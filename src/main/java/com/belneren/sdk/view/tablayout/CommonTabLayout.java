/*
 * Turns a list of tab entities into tabs by reading only each one's title and handing the titles
 * to setTitles. setTitles rebuilds the strip and makes the first tab current. The icons the
 * entities give are not read here.
 */
package com.belneren.sdk.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.belneren.sdk.view.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs made from entities that give their own titles.
 */
public class CommonTabLayout extends BaseTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabData(List<? extends CustomTabEntity> tabEntities) {
        List<String> titles = new ArrayList<String>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        setTitles(titles);
    }
}
