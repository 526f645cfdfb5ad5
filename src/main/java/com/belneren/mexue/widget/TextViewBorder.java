/*
 * Draws a rounded outline around the whole view before TextView draws its text. The outline colour
 * comes from the text colour at construction. setBorderAndTextColor is the call that keeps the two
 * colours together later on.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text in a rounded border of the text's colour.
 */
public class TextViewBorder extends AppCompatTextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TextViewBorder(Context context) {
        super(context);
        init();
    }

    public TextViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewBorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // The text colour is read once here. Changing the colour later with setTextColor alone
        // leaves the border in the old colour.
        borderPaint.setColor(getCurrentTextColor());
    }

    public void setBorderAndTextColor(int color) {
        borderPaint.setColor(color);
        setTextColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is inset by half the stroke width so the stroke, which is centred on the
        // path, isn't clipped at the view edges. For example, at density 3 the stroke is 3px and
        // the inset is 1.5px.
        float half = borderPaint.getStrokeWidth() / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // The corner radius is 3dp.
        float radius = getResources().getDisplayMetrics().density * 3;
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        // The border is drawn first so the text is painted on top of it.
        super.onDraw(canvas);
    }
}
