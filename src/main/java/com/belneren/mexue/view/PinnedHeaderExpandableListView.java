/*
 * Pins a group header over the top of an expandable list. Each scroll and each layout pass the
 * first visible flat position to configureHeaderView. It maps that position to a group and child
 * and asks the adapter, if it implements HeaderAdapter, how the header should look there. It then
 * fills and places the header and sets headerVisible. The header is never added as a child: it is
 * measured and laid out here and drawn last in dispatchDraw, over the rows. canPullDown and
 * canPullUp tell an enclosing pull layout whether the list sits at its top or bottom edge.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose group header stays pinned at the top while that group's rows scroll
 * under it; the next group's header pushes it up. The adapter fills the pinned header. It can be
 * pulled down or up inside a PullToRefreshLayout.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView
        implements AbsListView.OnScrollListener, Pullable {

    /** What the adapter tells of a row for the pinned header. */
    public interface HeaderAdapter {
        /**
         * Answers of getHeaderState, chosen by the adapter for the group and child in the top row.
         */
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private HeaderAdapter headerAdapter;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (view != null) {
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter without HeaderAdapter leaves headerAdapter null, and configureHeaderView then
        // keeps the header hidden.
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child, so it is measured here with the list's own specs. Its
            // size serves both layout and the pushed-up offset.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    private void configureHeaderView(int firstVisiblePosition) {
        if (headerView == null || headerAdapter == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        // The flat position counts group and child rows alike. Unpacked, a child of -1 means the
        // top row is a group row, and a negative group means there is no group to pin.
        long packed = getExpandableListPosition(firstVisiblePosition);
        int group = ExpandableListView.getPackedPositionGroup(packed);
        int child = ExpandableListView.getPackedPositionChild(packed);
        if (group < 0) {
            headerVisible = false;
            return;
        }
        switch (headerAdapter.getHeaderState(group, child)) {
            case HeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case HeaderAdapter.PINNED_HEADER_VISIBLE:
                headerAdapter.configureHeader(headerView, group, child, 255);
                // Lays out only when the header has moved, so repeated scroll calls skip the
                // relayout.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
                // Pushed up: the header's bottom follows the first visible row's bottom once that
                // row ends above the header's height. Example: headerHeight 40 and a row bottom of
                // 25 give y = -15, so the header spans -15 to 25. A bottom of 40 or more keeps y =
                // 0.
                View firstView = getChildAt(0);
                int bottom = firstView == null ? headerHeight : firstView.getBottom();
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                headerAdapter.configureHeader(headerView, group, child, 255);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            default:
                headerVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so it covers them, at its last laid-out position.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
        invalidate();
    }

    @Override
    public boolean canPullDown() {
        // True for an empty list, or when the first adapter row is shown with its top not above
        // the list's top edge.
        return getCount() == 0 || (getFirstVisiblePosition() == 0
                && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        // The last visible row's child index is its position minus the first visible position.
        // Pulling up is allowed only when that row is the adapter's last and ends within the
        // list's height.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getHeight();
    }
}
