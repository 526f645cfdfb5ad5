/*
 * Horizontal scroll row that snaps between two states: closed at scroll 0 and open at 140dp.
 * isLeft holds the current state. On release or cancel, the distance dragged and the current state
 * choose the snap target. reset() returns it to closed at once, with no animation.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.belneren.mexue.util.ScreenUtils;

public class MyRecyclerViewItem extends HorizontalScrollView {
    private boolean isLeft = true;
    private DisplayMetrics scale;
    private int buttonWidth;

    Context mContext;
    public MyRecyclerViewItem(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }
    private void init() {
        scale = getContext().getResources().getDisplayMetrics();
        // Pixel offset of the open state.
        buttonWidth =  ScreenUtils.dip2px(mContext, 140);
    }

    public void reset(){
        isLeft = true;
        scrollTo(0,0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i(getClass().getSimpleName(), "down");
            // Down is consumed so the rest of the gesture reaches this view, and moves fall
            // through to super, which drags the content.
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            Log.i(getClass().getSimpleName(), "up");
            if (isLeft) {
                // The threshold is 70 pixels in both directions. At density 2, buttonWidth is
                // 280px: from closed, a drag past 70 opens it; from open, it closes once scrollX
                // drops below 210.
                if (getScrollX() > 70) {
                    isLeft = false;
                    smoothScrollTo(buttonWidth, 0);
                } else {
                    smoothScrollTo(0, 0);
                }
            } else {
                if (getScrollX() < buttonWidth - 70) {
                    isLeft = true;
                    smoothScrollTo(0, 0);
                } else {
                    smoothScrollTo(buttonWidth, 0);
                }
            }

            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, scale);
    }
}
