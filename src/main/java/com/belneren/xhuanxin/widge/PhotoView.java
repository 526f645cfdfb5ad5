/*
 * Shows its drawable through one matrix that every gesture edits. onTouchEvent feeds the pinch
 * detector first and passes events to the tap-and-drag detector only while no pinch is in
 * progress, so a pinch is not also read as a drag. fit shows the whole picture centred and records
 * that scale as baseScale, and zoomBy keeps the scale between baseScale and four times it. A new
 * drawable or a new view size runs fit again, which drops any zoom or pan.
 */
package com.belneren.xhuanxin.widge;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture that fits the view and can be zoomed (pinch, or a double tap) and moved; a single tap
 * tells the finish listener.
 */
public class PhotoView extends ImageView {

    /** Told of a single tap on the picture. */
    public interface OnFinishListener {
        void onFinish();
    }

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float baseScale = 1f;
    private OnFinishListener finishListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The picture moves opposite to the scroll distances, so it follows the finger;
                // the pan is not held within the view's edges.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float rounding. Near the fitted scale, a double tap
                // zooms in twice about the tap point; otherwise it fits the picture again.
                if (currentScale() > baseScale * 1.01f) {
                    fit();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (finishListener != null) {
                    finishListener.onFinish();
                } else {
                    performClick();
                }
                return true;
            }
        });
    }

    public void setFinishIm(OnFinishListener listener) {
        this.finishListener = listener;
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the x scale is read; fit and zoomBy always scale x and y alike, so it stands for
        // both.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: with baseScale 0.5, current 1.5 and a pinch factor of 2, the wanted 3.0 is
        // capped at 0.5 × 4 = 2.0. The applied factor is then 2.0 / 1.5 ≈ 1.33.
        float target = Math.max(baseScale, Math.min(currentScale() * factor, baseScale * MAX_SCALE));
        float applied = target / currentScale();
        matrix.postScale(applied, applied, focusX, focusY);
        setImageMatrix(matrix);
    }

    /** Fits the picture inside the view, centred. */
    private void fit() {
        Drawable drawable = getDrawable();
        // Without a picture or before layout, the matrix is left as it is; onSizeChanged runs fit
        // again once the view has a size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF target = new RectF(0, 0, getWidth(), getHeight());
        matrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        baseScale = currentScale();
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // True for every event keeps the rest of each gesture coming to this view.
        return true;
    }
}
