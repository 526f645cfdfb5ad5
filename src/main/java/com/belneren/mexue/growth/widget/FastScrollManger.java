/*
 * A LinearLayoutManager whose smooth scrolls keep the default per-pixel speed but cap the distance
 * used for timing, so a far jump takes no longer than a 3000-pixel scroll.
 */
package com.belneren.mexue.growth.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class FastScrollManger extends LinearLayoutManager {


    public FastScrollManger(Context context) {
        super(context);
    }

    public FastScrollManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is built per call; it asks the enclosing manager for the direction to the
        // target, so orientation and reverse layout are honoured.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return FastScrollManger.this.computeScrollVectorForPosition
                        (targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // cap the distance used for the timing so long jumps do not scroll slowly
                final int maxHorizontalScrollDistance = 3000;
                // For dx = 5000 the time is computed as for 3000, while dx = 800 is passed through
                // unchanged.
                return super.calculateTimeForScrolling(dx > maxHorizontalScrollDistance ? maxHorizontalScrollDistance : dx);
            }
        };
        // The target must be set before startSmoothScroll so the scroller knows which child to
        // seek.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
