/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown during a layout pass. It
 * logs the exception and lets that pass end unfinished, so the app does not crash.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 数据在布局时变化会使 RecyclerView 抛出下标越界; 这里记录后跳过这次布局
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLayout", "inconsistent data during layout", e);
        }
    }
}
