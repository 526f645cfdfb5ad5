/*
 * Paints a filled circle behind the text in place of a rectangular background. setBackgroundColor
 * only recolours the circle's paint, and onDraw draws the circle first and then the text.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text on a filled circle; setBackgroundColor sets the circle's colour.
 */
public class CircleTextView extends AppCompatTextView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        super(context);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circlePaint.setStyle(Paint.Style.FILL);
        // The circle is transparent until a colour is set, so the view at first looks like plain
        // centred text.
        circlePaint.setColor(Color.TRANSPARENT);
        setGravity(android.view.Gravity.CENTER);
    }

    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the view's own background stays unset and only the circle
        // changes colour; invalidate makes it redraw.
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the circle fits inside the view: an 80 by 40
        // view gives radius 20, centred at (40, 20).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // The text is drawn after the circle so that it stays on top.
        super.onDraw(canvas);
    }
}
