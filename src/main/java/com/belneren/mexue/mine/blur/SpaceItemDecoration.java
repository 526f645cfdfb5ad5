package com.belneren.mexue.mine.blur;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/****
 *
 *
 * RecyclerView分隔线
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels added to the left, right and bottom of every item.
     */
    private int space;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
    public SpaceItemDecoration(int space) {
        this.space=space;
    }
}
