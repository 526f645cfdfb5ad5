/*
 * An ExpandableListView whose first header row starts at zero height and works as a
 * pull-to-refresh indicator. onTouchEvent grows the header as the finger drags down while the list
 * is at its top. On release the header either stays at the refresh height and the listener is
 * called, or it collapses. The caller must call onRefreshComplete when its reload ends, which
 * collapses the header and allows the next pull. isHaveRefshDate turns pulling on or off;
 * isHaveMoreDate only stores a flag.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * An expandable list with pull-down refresh: its first row is a header that grows as the list is
 * pulled down and refreshes on release past its height.
 */
public class AnimlCusListView extends ExpandableListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The finger's travel is halved: a 100 px drag grows the header by 50 px.
     */
    private static final float PULL_RATIO = 2f;

    private final TextView refreshHeader;
    /**
     * 50 dp in pixels; pulling the header past this height arms the refresh.
     */
    private final int refreshHeight;
    private OnRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore;
    private boolean refreshing;
    /**
     * -1 marks that no gesture is under way; it is reset when a gesture ends.
     */
    private float lastY = -1;

    public AnimlCusListView(Context context) {
        this(context, null);
    }

    public AnimlCusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setTextColor(Color.GRAY);
        refreshHeader.setText("下拉刷新");
        refreshHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Added as a header that cannot be selected, so it stays first and scrolls with the rows;
        // height 0 hides it.
        addHeaderView(refreshHeader, null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Whether the list has data that a pull down can refresh. */
    public void isHaveRefshDate(boolean haveData) {
        canRefresh = haveData;
    }

    /** Whether more data can be loaded at the end; this list loads none. */
    public void isHaveMoreDate(boolean haveMore) {
        canLoadMore = haveMore;
    }

    public void onRefreshComplete() {
        refreshing = false;
        refreshHeader.setText("下拉刷新");
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) refreshHeader.getLayoutParams();
        // Clamped at zero so an upward drag never gives a negative height.
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = refreshHeader.getLayoutParams().height;
                // Drags move the header only when refresh is allowed, no refresh is running, the
                // first row is showing and the header is already open or the finger is moving
                // down; returning true keeps the list from scrolling during the drag.
                if (canRefresh && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    setHeaderHeight(height + (int) (deltaY / PULL_RATIO));
                    refreshHeader.setText(refreshHeader.getLayoutParams().height > refreshHeight ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            default:
                // Every action other than down and move, such as up or cancel, ends the gesture.
                lastY = -1;
                if (!refreshing && refreshHeader.getLayoutParams().height > 0) {
                    // Without a listener the header only collapses, even when it was pulled past
                    // the refresh height.
                    if (refreshHeader.getLayoutParams().height > refreshHeight && refreshListener != null) {
                        refreshing = true;
                        refreshHeader.setText("正在刷新...");
                        // The header stays at the refresh height until onRefreshComplete runs.
                        setHeaderHeight(refreshHeight);
                        refreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
