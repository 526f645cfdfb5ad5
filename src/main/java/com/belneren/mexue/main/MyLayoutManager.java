/*
 * Gives RecyclerView smooth scrolls a duration worked out from an estimated pixel distance, and a
 * caller-given fixed duration for long jumps. smoothScrollToPosition estimates that distance from
 * the first attached child's height and offset. It passes the distance, with maxDuration, to an
 * inner LinearSmoothScroller. That scroller fixes the total time once, in its constructor, then
 * splits it across each dx the framework asks about, in proportion to that step's share of the
 * distance.
 */
package com.belneren.mexue.main;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.view.View;

/**
 * 配置滚动速度
 */

public class MyLayoutManager extends LinearLayoutManager {

    private final int maxDuration;

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout,int maxDuration) {
        super(context, orientation, reverseLayout);
        this.maxDuration = maxDuration;
    }

    /**
     * 根据屏幕和item高度，动态设置超长距离的滚动时间
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        View firstVisibleChild = recyclerView.getChildAt(0);
        int itemHeight = firstVisibleChild.getHeight();
        int currentPosition = recyclerView.getChildPosition(firstVisibleChild);
        // Treats every item as being as tall as the first visible one. Going from position 3 to 10
        // with 200 px items gives |(3 - 10) * 200| = 1400 px.
        int distanceInPixels = Math.abs((currentPosition - position) * itemHeight);
        // The target is the first visible position, so the remaining distance is how far that item
        // sits from the list's top.
        if (distanceInPixels == 0) {
            distanceInPixels = (int) Math.abs(firstVisibleChild.getY());
        }
        PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext(), distanceInPixels,maxDuration);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class PositionSmoothScroller extends LinearSmoothScroller{

        private static final int SHORT_DISTANCE_LIMIT = 10000;
        private final float distance;
        private final float scrollDuration;


        public PositionSmoothScroller(Context context, int distance, int maxDuration) {
            super(context);
            this.distance = distance;
            final float millisPerPixel = this.calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            final float timeForScrolling = millisPerPixel * Math.abs(distance);
            // Below 10000 pixels the duration is the value from calculateSpeedPerPixel times the distance,
            // truncated to int; from 10000 up it is maxDuration.
            scrollDuration = distance < SHORT_DISTANCE_LIMIT ? (int) (timeForScrolling) : maxDuration;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return MyLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // A 700 px step out of a 1400 px distance gets half of scrollDuration.
            final float proportion = dx / distance;
            return (int) (scrollDuration * proportion);
        }
    }
}
