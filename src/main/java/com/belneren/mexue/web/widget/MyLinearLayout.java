/*
 * Measures every adapter item during onMeasure so a RecyclerView can size itself to its content.
 * Each item view is fetched from the Recycler, measured, given its margins and handed back to the
 * recycler. In vertical orientation the item heights are summed; in horizontal orientation only
 * the first item's height is used. That total replaces the requested height only when the height
 * spec is not EXACTLY.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * LinearLayoutManager that measures its children so the list wraps its content height.
 */
public class MyLinearLayout extends LinearLayoutManager {
    /**
     * Same values as LinearLayoutManager's HORIZONTAL and VERTICAL, so they can be compared with
     * getOrientation.
     */
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    private static final int DEFAULT_SIZE = 100;

    private int defaultSize = DEFAULT_SIZE;

    /**
     * Scratch array reused by measureChild: index 0 holds width plus horizontal margins, and index
     * 1 holds height plus vertical margins.
     */
    private int[] childSize = new int[2];

    private final int[] tempSize = new int[2];

    private boolean needsReset;

    public MyLinearLayout(Context context) {

        super(context);

    }
    public MyLinearLayout(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int modeWidth = View.MeasureSpec.getMode(widthSpec);

        final int modeHeight = View.MeasureSpec.getMode(heightSpec);

        final int sizeWidth = View.MeasureSpec.getSize(widthSpec);

        final int sizeHeight =  View.MeasureSpec.getSize(heightSpec);



        int preMeasureHeight = 0;


        // An item that cannot be fetched throws IndexOutOfBoundsException and is skipped, adding
        // nothing. For example, three vertical items 40, 50 and 60 px tall, each with 5 px top and
        // bottom margins, add up to 50 + 60 + 70 = 180.
        for (int i = 0; i < getItemCount(); i++) {

            try {
                measureChild(recycler, i , widthSpec ,View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED) , childSize);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                continue;
            }


            if(HORIZONTAL == getOrientation()) {

                // 横向时高度取第一个子项的高度
                if (i == 0) {

                    preMeasureHeight = childSize[1];

                }

            }else{
                preMeasureHeight += childSize[1];

            }

        }

        // An EXACTLY height keeps the given size; AT_MOST and UNSPECIFIED take the measured total.
        setMeasuredDimension(widthSpec, modeHeight != View.MeasureSpec.EXACTLY ? preMeasureHeight : sizeHeight);

    }

    /**
     * Measure a child view and store its measured size in size param
     *
     * @param childIndex       the index of the child inside the adapter
     * @param widthMeasureSpec the parent's widthMeasureSpec
     * @param heightUsed       the height measure spec used for the child
     * @param size             the measured size.
     */
    private void measureChild(RecyclerView.Recycler recycler ,int childIndex, int widthMeasureSpec, int heightUsed, int[] size) {
        // getChildMeasureSpec combines the given spec, this manager's vertical padding and
        // lp.height, which chooses between fixed, match and wrap. The view is recycled afterwards
        // so that layout can reuse it.
        View view = recycler.getViewForPosition(childIndex );

        if (view != null) {
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightUsed, MyLinearLayout.this.getPaddingTop() + MyLinearLayout.this.getPaddingBottom(), lp.height);

            view.measure(widthMeasureSpec, childHeightSpec);

            size[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            size[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

            recycler.recycleView(view);
        }

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler,state);
    }

}
