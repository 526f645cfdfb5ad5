/*
 * An AdapterView that, on each layout, gets a view for every adapter row and places the views left
 * to right, shifted by scrollX, then works out maxX from their total width. A GestureDetector, fed
 * from dispatchTouchEvent, changes scrollX on drags, runs a Scroller for flings that flingStep
 * advances frame by frame, and turns single taps into performItemClick. Each scroll change asks
 * for a new layout instead of moving the views. The adapter observer lays out again when the data
 * changes and also resets the scroll when the data is invalidated.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its rows out side by side and scrolls sideways; a tap on a row goes to the
 * OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int scrollX;
    /**
     * No upper limit until the first layout has measured the content.
     */
    private int maxX = Integer.MAX_VALUE;
    private final Scroller scroller;
    private final GestureDetector gesture;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            scrollX = 0;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch down stops a running fling; returning true lets the detector go on to
                // report scrolls and flings.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the current one, so dragging left gives
                // a positive value and increases scrollX.
                scrollTo(scrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because the content moves against the finger; the fling
                // is kept between 0 and maxX.
                scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                post(flingStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children are in adapter order, so the index of the child under the tap's x
                    // is the adapter position.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the fling is over, which stops the reposting.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX());
                post(this);
            }
        }
    };

    private void scrollTo(int x) {
        // Clamped to the content: with maxX 300, 350 becomes 300 and -20 becomes 0.
        scrollX = Math.max(0, Math.min(x, maxX));
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollX = 0;
        // Drops the old adapter's views so none of them is offered to the new adapter as a view to
        // reuse.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the row at the position is the first one shown. */
    @Override
    public void setSelection(int position) {
        // Positions are checked against the children, which equal the adapter rows after a layout.
        if (adapter == null || position < 0 || position >= getChildCount()) {
            return;
        }
        // A child's left is already shifted by -scrollX, so adding scrollX gives the row's
        // unscrolled position.
        scrollTo(scrollX + getChildAt(position).getLeft());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Every row is laid out (the lists are short), side by side, shifted by the scroll.
        int count = adapter.getCount();
        int height = bottom - top;
        int x = -scrollX;
        for (int i = 0; i < count; i++) {
            // The child at the same index is offered for reuse; if the adapter returns a different
            // view, the old one is replaced at that index.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // The final true prevents a new layout request, which this call must avoid because
                // it runs inside onLayout.
                addViewInLayout(child, i, params, true);
            }
            // The width is left unconstrained so each row takes its natural width; the height is
            // at most this view's height.
            child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Removes trailing children left from a longer data set.
        while (getChildCount() > count) {
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        // x + scrollX is the total width of the rows: 900 px of rows in a 600 px view gives maxX
        // 300, and rows narrower than the view give 0.
        maxX = Math.max(0, x + scrollX - getWidth());
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | runs both calls, so the detector sees every event and the
        // children still receive it.
        return gesture.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
    }
}
