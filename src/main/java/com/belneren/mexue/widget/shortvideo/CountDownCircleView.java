/*
 * Custom view that draws an arc growing clockwise from the top to a full circle over duration
 * seconds. The constructor builds one ValueAnimator that drives sweep from 0 to 360 and redraws on
 * each step. Its start and end callbacks stamp startTime and stopTime and forward to the listener.
 * start, stop and setDuration all act on that same animator, and getAninationDuration reads the
 * two timestamps.
 */
package com.belneren.mexue.widget.shortvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ring that fills up over a set number of seconds (setDuration) once started. The listener hears
 * when it starts and when it stops, whether stopped or run out; getAninationDuration gives the
 * seconds it ran.
 */
public class CountDownCircleView extends View {

    public interface OnAnimationListener {
        void onStartAnimation();

        void onStopAnimation();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator valueAnimator;
    private OnAnimationListener listener;
    /**
     * Length of a run in seconds, 10 by default; setDuration keeps it in step with the animator's
     * length.
     */
    private int duration = 10;
    private float sweep;
    /**
     * Wall-clock milliseconds. startTime stays 0 until the first run starts, which
     * getAninationDuration treats as never started.
     */
    private long startTime;
    private long stopTime;

    public CountDownCircleView(Context context) {
        this(context, null);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xff4a90e2);
        createAnimator();
    }

    private void createAnimator() {
        valueAnimator = ValueAnimator.ofFloat(0f, 360f);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Converts seconds to milliseconds; the long literal makes the product a long.
        valueAnimator.setDuration(duration * 1000L);
        valueAnimator.addUpdateListener(animation -> {
            sweep = (float) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                startTime = System.currentTimeMillis();
                // Clearing stopTime makes getAninationDuration measure up to now while this run is
                // going.
                stopTime = 0;
                if (listener != null) {
                    listener.onStartAnimation();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                stopTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onStopAnimation();
                }
            }
        });
    }

    /**
     * Ring width in pixels and colour resource.
     */
    public void setProgressWidth(int width, int colorRes) {
        paint.setStrokeWidth(width);
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /**
     * Seconds the ring takes to fill.
     */
    public void setDuration(int seconds) {
        this.duration = seconds;
        valueAnimator.setDuration(seconds * 1000L);
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    public ValueAnimator getValueAnimator() {
        return valueAnimator;
    }

    public void start() {
        // Starts the arc from empty so the first frame does not show the previous run's sweep.
        sweep = 0;
        valueAnimator.start();
    }

    /**
     * Stops filling; the listener's onStopAnimation follows.
     */
    public void stop() {
        // stop does nothing when the ring is not filling.
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
    }

    /**
     * Clears the drawn arc without touching the animator or the timestamps, so
     * getAninationDuration still reports the last run.
     */
    public void reset() {
        sweep = 0;
        invalidate();
    }

    /**
     * Whole seconds between the last start and its stop (or now, while running).
     */
    public int getAninationDuration() {
        if (startTime == 0) {
            return 0;
        }
        long end = stopTime > 0 ? stopTime : System.currentTimeMillis();
        // Integer division truncates: a run of 9.8 s gives 9.
        return (int) ((end - startTime) / 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke width keeps the whole stroke inside the view's
        // bounds.
        float half = paint.getStrokeWidth() / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // An angle of -90 degrees puts the start at the top, and sweep grows clockwise to 360 for
        // a full ring.
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
