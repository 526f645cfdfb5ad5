/*
 * Switch built on CompoundButton, whose click handling flips the checked state; setChecked then
 * triggers a redraw. onDraw paints a pill-shaped track, green when checked and grey when not, with
 * a white thumb at the right end when checked and the left end otherwise. The default size is
 * 50x30 dp, which the parent's measure spec can override.
 */
package com.belneren.mexue.widget.switchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb; a tap toggles it.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Removing the default button drawable and the background leaves onDraw as the only
        // drawing.
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 50 dp unless the spec is exact or caps it lower; at density 2 the
        // default is 100x60 pixels.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height rounds the track ends into semicircles and is also the thumb centre's
        // distance from the nearer end.
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? Color.parseColor("#4cd964") : Color.parseColor("#dddddd"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The thumb's radius is 8% of the height smaller than the half-height: at 60 px high it is
        // 30 - 4.8 = 25.2.
        float inset = h * 0.08f;
        float cx = isChecked() ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
