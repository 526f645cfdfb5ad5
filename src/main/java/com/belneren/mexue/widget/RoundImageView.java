/*
 * Draws the image with rounded corners inside the padding. The corner radius comes from an integer
 * styled attribute (default 6) and is turned into pixels once, at construction. onSizeChanged
 * rebuilds a rounded-rect path for the current size. onDraw paints the image into an offscreen
 * layer and then masks that layer with the path. onSizeChanged has to run before the first onDraw,
 * because the layer bounds are only set there.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.belneren.mexue.R;
import com.belneren.mexue.util.ScreenUtils;

public class RoundImageView extends AppCompatImageView {

    /**
     * Rounded rectangle inset by the padding; it is rebuilt on each size change and drawn as the
     * mask.
     */
    public Path mClipPath;
    private RectF layer;
    private Paint paint;
    private int round;
    private int cornerRadius;

    public RoundImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roundImageView);
        // Styled attribute index 0 holds the radius in dp units; ScreenUtils.dpToPx converts it
        // below.
        round = typedArray.getInteger(0, 6);
        typedArray.recycle();
        if (paint == null) {
            paint = new Paint();
            mClipPath = new Path();
            paint.setAntiAlias(true);
            paint.setColor(0xFFFFFF00);
            // DST_IN keeps only the destination pixels that this paint covers, scaled by the
            // paint's alpha. The color's alpha byte is fully opaque, so pixels under the path stay
            // as they are and all others become transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            cornerRadius = ScreenUtils.dpToPx(context, round);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layer = new RectF(0, 0, w, h);

        RectF r = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        mClipPath.reset();
        mClipPath.addRoundRect(r, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer makes DST_IN act only on what super.onDraw draws into it. Drawing
        // straight to the canvas would also erase whatever lies behind the view at the corners.
        int antiAlias = canvas.saveLayer(layer, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        super.onDraw(canvas);

        canvas.drawPath(mClipPath, paint);

        canvas.restoreToCount(antiAlias);
    }
}
