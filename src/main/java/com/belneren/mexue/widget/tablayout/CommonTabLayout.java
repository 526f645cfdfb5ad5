/*
 * Horizontal LinearLayout that builds one equal-width TextView tab per CustomTabEntity, keeping
 * tabEntities and its child views in the same order. setTabData rebuilds the children, and each
 * tap goes through onTabClick. Every selection change ends in updateTabs, which recolours the
 * titles, swaps each tab's top icon between selected and unselected, and invalidates. onDraw then
 * paints the underline below currentTab.
 */
package com.belneren.mexue.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.widget.tablayout.listener.CustomTabEntity;
import com.belneren.mexue.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equal tabs with an underline under the current one; tapping a tab selects it and tells
 * the listener.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#4a90e2");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    /**
     * Parallel to the child views: updateTabs indexes both with the same i.
     */
    private final List<CustomTabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener listener;
    /**
     * Index of the selected tab; setTabData resets it to 0 when the new list is too short to
     * contain it.
     */
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so without this call the underline would never be
        // drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabData(List<? extends CustomTabEntity> tabs) {
        tabEntities.clear();
        if (tabs != null) {
            tabEntities.addAll(tabs);
        }
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            // Each click listener captures its own position, so a tap on the third tab reports 2.
            final int position = i;
            CustomTabEntity entity = tabEntities.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(entity.getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 splits the row evenly: three tabs in 300 px get 100 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Example: with tab 3 selected and a new list of two tabs, the selection falls back to 0;
        // an empty list also gives 0.
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    private void onTabClick(int position) {
        // A new tab updates the view before the listener hears onTabSelect, while a tap on the
        // selected tab only reports onTabReselect.
        if (position != currentTab) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Selecting a tab from code updates the view but does not call the listener.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            CustomTabEntity entity = tabEntities.get(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // The icon sits above the title, and an icon id of 0 draws none.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < getChildCount()) {
            View tab = getChildAt(currentTab);
            float height = 2 * getResources().getDisplayMetrics().density;
            // The underline covers the middle half of the tab: on a 100 px tab it runs from
            // left+25 to right-25, 2 dp tall at the bottom edge.
            float inset = tab.getWidth() / 4f;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - height, tab.getRight() - inset, getHeight(), indicatorPaint);
        }
    }
}
