/*
 * Draws grid lines around RecyclerView cells. getItemOffsets reserves a strip lineWidth pixels
 * wide on each side that needs a line. onDraw recomputes those offsets for every visible child and
 * fills the reserved strips with the paint. Column and row come from the adapter position and the
 * GridLayoutManager's span count, or from a single column for any other layout manager.
 */
package com.belneren.mexue.widget.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel grid lines in the given colour between the cells of a grid; with drawEdge true the
 * outer edge is drawn too.
 */
public class CustomeGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int lineWidth;
    private final boolean drawEdge;

    public CustomeGridItemDecoration(Context context, int color, boolean drawEdge) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The line width is half the screen density, but at least 1 pixel: density 3.0 gives 1,
        // and density 4.0 gives 2.
        this.lineWidth = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
        this.drawEdge = drawEdge;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int span = spanCount(parent);
        int column = pos % span;
        // Without edges only inner lines are drawn: a left line for every column but the first,
        // and a top line for every row but the first, so each inner boundary gets one line. With
        // span 3, position 4 is column 1 of row 1, so it gets both.
        int left = drawEdge || column > 0 ? lineWidth : 0;
        int top = drawEdge || pos >= span ? lineWidth : 0;
        // Right and bottom lines exist only with drawEdge, and only on the last column and the
        // last row.
        int right = drawEdge && column == span - 1 ? lineWidth : 0;
        // The last row starts at the last position rounded down to a multiple of span. With 7
        // items and span 3, (6 / 3) * 3 = 6, so only position 6 gets a bottom line.
        int bottom = drawEdge && pos >= (state.getItemCount() - 1) / span * span ? lineWidth : 0;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect r = new Rect();
            // Offsets are taken again for each child, so the drawn strips match the space that
            // getItemOffsets reserved.
            getItemOffsets(r, child, parent, state);
            if (r.left > 0) {
                c.drawRect(child.getLeft() - r.left, child.getTop() - r.top, child.getLeft(), child.getBottom(), paint);
            }
            if (r.top > 0) {
                c.drawRect(child.getLeft() - r.left, child.getTop() - r.top, child.getRight() + r.right, child.getTop(), paint);
            }
            if (r.right > 0) {
                c.drawRect(child.getRight(), child.getTop() - r.top, child.getRight() + r.right, child.getBottom(), paint);
            }
            if (r.bottom > 0) {
                c.drawRect(child.getLeft() - r.left, child.getBottom(), child.getRight() + r.right, child.getBottom() + r.bottom, paint);
            }
        }
    }
}
