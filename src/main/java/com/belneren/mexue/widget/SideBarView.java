/*
 * Draws the letters of SideBar.A_Z in equal horizontal strips down the view and maps touch y to a
 * strip index. Down and move events highlight the strip under the finger and report each new
 * letter. Up and cancel events report the final letter and clear the highlight. The choose field
 * is the state shared between drawing and touch handling.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index. Touching or dragging over a letter reports it to onSelect; lifting the
 * finger reports the last letter to onMoveUp.
 */
public class SideBarView extends View {

    public interface OnSelectListener {
        void onSelect(String letter);

        void onMoveUp(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener listener;
    /**
     * Index of the highlighted letter in SideBar.A_Z; -1 means none, which is the state outside a
     * touch.
     */
    private int choose = -1;

    public SideBarView(Context context) {
        super(context);
        init();
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp, scaled with the user's font-size setting through scaledDensity.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = SideBar.A_Z.length;
        // Each letter gets an equal strip. For example, a height of 560 with 28 entries gives 20px
        // per letter.
        float itemHeight = (float) getHeight() / count;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == choose ? Color.parseColor("#4a90e2") : Color.parseColor("#666666"));
            // The text is centred vertically in its strip. ascent is negative, so subtracting half
            // of (descent + ascent) moves the baseline down. For example, with ascent -11 and
            // descent 3, strip 2 of 20px gets y = 40 + 10 + 4 = 54.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(SideBar.A_Z[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = SideBar.A_Z.length;
        // It maps y to a strip. For example, y 45 on a 560px view with 28 entries gives 45 / 560 *
        // 28 = 2.25, so index 2, "B".
        int index = (int) (event.getY() / getHeight() * count);
        // The index is clamped so a finger dragged above or below the view stays on the first or
        // last letter.
        index = Math.max(0, Math.min(count - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // onSelect and a redraw happen only when the finger enters a different letter, not
                // on every move event.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onSelect(SideBar.A_Z[index]);
                    }
                    invalidate();
                }
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // It reports the letter under the final position, which is clamped, even when
                    // the last move did not select it.
                    listener.onMoveUp(SideBar.A_Z[index]);
                }
                // Clearing the highlight means the next touch reports its first letter even if it
                // is the same one as before.
                choose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
