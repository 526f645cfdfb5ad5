/*
 * Builds a sideways-scrolling strip of tabs inside one horizontal LinearLayout. Each tab is a
 * FrameLayout with a title TextView as child 0 and a hidden MsgView badge as child 1. setTitles
 * rebuilds all the tabs. A tap goes through onTabClick to setCurrentTab, which recolours the
 * titles, scrolls the tab toward the middle and asks for a redraw, and onDraw then paints the
 * underline under currentTab. Subclasses override setCurrentTab to drive a pager or fragments, so
 * every change of tab, a tap included, passes through that method. tabWidthPx and tabSpaceEqual
 * decide each tab's width through tabParams.
 */
package com.belneren.sdk.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.sdk.view.tablayout.listener.OnTabSelectListener;
import com.belneren.sdk.view.tablayout.widget.MsgView;

import java.util.List;

/**
 * A row of text tabs that scrolls sideways, with a line under the current tab. Tabs share the
 * width equally unless they are too many for it or a fixed tab width is set. A tap makes the
 * tab current and tells the listener; each tab carries a badge (hidden) for a dot.
 */
public class BaseTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#FF4A90E2");
    private static final int UNSELECTED_COLOR = Color.parseColor("#FF666666");

    protected final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private final int dotSize;

    protected int currentTab;
    private int tabWidthPx;
    private boolean tabSpaceEqual = true;
    protected OnTabSelectListener tabSelectListener;

    public BaseTabLayout(Context context) {
        this(context, null);
    }

    public BaseTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretching the container to at least the visible width lets tabs with weight 1 split
        // that width instead of shrinking to their text.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this flag the view may skip onDraw, and the underline would never be drawn.
        setWillNotDraw(false);
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        dotSize = dp(6);
        indicatorPaint.setColor(SELECTED_COLOR);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Converts dp to px for this screen and truncates the result: at density 1.5, dp(2) gives 3 px
     * and dp(12) gives 18 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Replaces the tabs with one per title; the first becomes current. */
    protected void setTitles(List<String> titles) {
        // The old tabs go entirely, so any badges shown on them go too.
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            // Each tab gets its own params object from tabParams, built from the width settings as
            // they stand now.
            tabsContainer.addView(newTab(titles.get(i), i), tabParams());
        }
        // currentTab is 0 even for an empty list; onDraw and the index checks guard against that.
        // No listener is told of this change.
        currentTab = 0;
        updateTabStyles();
    }

    private View newTab(String title, final int position) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setPadding(tabPadding, 0, tabPadding, 0);
        // The title must stay child 0 of the tab, because updateTabStyles finds it by that index.
        tab.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MsgView dot = new MsgView(getContext());
        dot.setVisibility(View.GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END);
        dotParams.topMargin = dotSize;
        dotParams.rightMargin = tabPadding / 2;
        // The badge must stay child 1, because dotAt finds it by that index. It sits in the top
        // end corner, dotSize down and half the tab padding in from the end.
        tab.addView(dot, dotParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is captured when the tab is built; it matches the tab's place because
                // setTitles clears the container and adds tabs in order.
                onTabClick(position);
            }
        });
        return tab;
    }

    private LinearLayout.LayoutParams tabParams() {
        // A fixed width wins over equal sharing, and wrap content is the fallback when neither is
        // set.
        if (tabWidthPx > 0) {
            return new LinearLayout.LayoutParams(tabWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (tabSpaceEqual) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A tap on a tab: makes it current and tells the listener. */
    protected void onTabClick(int position) {
        // A tap on the current tab only reports a reselect; the tab, scroll and pager stay as they
        // are.
        if (position == currentTab) {
            if (tabSelectListener != null) {
                tabSelectListener.onTabReselect(position);
            }
            return;
        }
        // setCurrentTab is overridable, so in subclasses a tap also turns the pager or switches
        // the fragment before the listener hears of it.
        setCurrentTab(position);
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setCurrentTab(int position) {
        // Out-of-range positions, and any position while there are no tabs, change nothing.
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        // Scrolls so the tab is centred, clamped at 0. For a tab at left 400 px, 120 px wide, in a
        // 360 px view: x = 400 - (360 - 120) / 2 = 280. Before layout the left edge and widths are
        // 0, so this scrolls to 0.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        // The underline follows currentTab only in onDraw, so it moves once the view is
        // invalidated.
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    /** Every tab this wide, in px. */
    public void setTabWidthPx(int tabWidthPx) {
        this.tabWidthPx = tabWidthPx;
        relayoutTabs();
    }

    /** Whether the tabs share the width equally. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        relayoutTabs();
    }

    private void relayoutTabs() {
        for (int i = 0; i < getTabCount(); i++) {
            // Gives each tab a fresh params object from the current width settings; setting it
            // asks for a new layout.
            tabsContainer.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    /** Shows the red dot on a tab. */
    public void showDot(int position) {
        MsgView dot = dotAt(position);
        if (dot != null) {
            // Empty text makes the badge a plain dot rather than a count.
            dot.setText("");
            dot.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the red dot of a tab. */
    public void hideMsg(int position) {
        MsgView dot = dotAt(position);
        if (dot != null) {
            dot.setVisibility(View.GONE);
        }
    }

    private MsgView dotAt(int position) {
        if (position < 0 || position >= getTabCount()) {
            return null;
        }
        return (MsgView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    protected void updateTabStyles() {
        for (int i = 0; i < getTabCount(); i++) {
            TextView title = (TextView) ((ViewGroup) tabsContainer.getChildAt(i)).getChildAt(0);
            // Only title colours change here; the underline is left to onDraw.
            title.setTextColor(i == currentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards an empty strip, where currentTab is 0 but there is no tab 0.
        if (currentTab < 0 || currentTab >= getTabCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        int bottom = getHeight() - getPaddingBottom();
        // The underline is indicatorHeight tall and sits at the bottom, above any bottom padding.
        // It is inset by tabPadding at both ends, matching the title's side padding.
        canvas.drawRect(tab.getLeft() + tabPadding, bottom - indicatorHeight, tab.getRight() - tabPadding, bottom, indicatorPaint);
    }
}
