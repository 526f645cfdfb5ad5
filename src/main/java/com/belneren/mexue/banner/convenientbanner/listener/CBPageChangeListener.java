/*
 * Swaps the indicator dot images when a page is selected and forwards every pager callback to an
 * optional outer listener set through setOnPageChangeListener. indicatorResIds[0] is the image for
 * unselected dots and indicatorResIds[1] the image for the selected dot.
 */
package com.belneren.mexue.banner.convenientbanner.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * @desc 当ViewPager的页面发生滚动时调的事件
 */
public class CBPageChangeListener implements ViewPager.OnPageChangeListener {
    //原始小圆圈
    private ArrayList<ImageView> indicators;
    //小圆点资源
    private int[] indicatorResIds;
    //页面改变事件
    private ViewPager.OnPageChangeListener pageListener;

    public CBPageChangeListener(ArrayList<ImageView> indicators, int[] indicatorResIds) {
        this.indicators = indicators;
        this.indicatorResIds = indicatorResIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The dot at position gets the selected image, and every other dot gets the unselected
        // one. position must be a valid index into indicators, otherwise get throws. With 3 dots
        // and position 1, dots 0 and 2 get image [0] and dot 1 gets image [1].
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(position).setImageResource(indicatorResIds[1]);
            if (position != i) {
                indicators.get(i).setImageResource(indicatorResIds[0]);
            }
        }
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }
}
