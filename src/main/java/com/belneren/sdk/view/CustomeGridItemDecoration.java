/*
 * getItemOffsets reserves a one-pixel gap to the right of and below each cell, and onDraw paints
 * those gaps beneath the children. Both methods find the last column and the last row the same
 * way, from the adapter position, the span count and the item count.
 */
package com.belneren.sdk.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin light lines between the cells of a grid: right of each cell but the last of its row, and
 * under each cell but those of the last row.
 */
public class CustomeGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int LINE_WIDTH = 1;
    private final Paint paint = new Paint();

    public CustomeGridItemDecoration() {
        paint.setColor(Color.parseColor("#FFE5E5E5"));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A layout manager that is not a grid counts as one column, so every cell is the last of its
     * row and only the horizontal lines remain.
     */
    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spans = spanCount(parent);
        int count = state.getItemCount();
        // This assumes each item fills one span: with 3 spans, positions 2, 5 and 8 end their
        // rows.
        boolean lastColumn = (position + 1) % spans == 0;
        // The last row holds count % spans items, or a full row when that is zero: 7 items in 3
        // spans give positions 6 and up, and 6 items give 3 to 5.
        boolean lastRow = position >= count - (count % spans == 0 ? spans : count % spans);
        outRect.set(0, 0, lastColumn ? 0 : LINE_WIDTH, lastRow ? 0 : LINE_WIDTH);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int spans = spanCount(parent);
            int count = state.getItemCount();
            boolean lastColumn = (position + 1) % spans == 0;
            boolean lastRow = position >= count - (count % spans == 0 ? spans : count % spans);
            if (!lastColumn) {
                // Unless this is the last row, the vertical line runs one pixel lower to fill the
                // corner where it meets the line under the cell.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + LINE_WIDTH, child.getBottom() + (lastRow ? 0 : LINE_WIDTH), paint);
            }
            if (!lastRow) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + LINE_WIDTH, paint);
            }
        }
    }
}
