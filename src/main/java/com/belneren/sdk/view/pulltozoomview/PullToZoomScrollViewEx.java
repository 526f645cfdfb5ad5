/*
 * The scroll view holds one vertical LinearLayout: first a FrameLayout header, with the zoom view
 * beneath the header view, then the content view. setHeaderLayoutParams records the header's
 * resting height, and the pull needs it, since with a height of zero nothing zooms. While the page
 * is at its top, onTouchEvent grows the header by half the finger's downward travel and scales the
 * zoom view by the same ratio. On release or cancel, restoreHeader animates both back, and every
 * scroll change is passed to the listener.
 */
package com.belneren.sdk.view.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scrolling page with a header over a picture: pulled down at its top, the header grows and
 * the picture zooms with it, and both spring back when let go. The listener hears every scroll.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    /** The header grows by this part of the finger's pull. */
    private static final float PULL_RATIO = 0.5f;
    /**
     * How long the spring-back takes, in milliseconds.
     */
    private static final long RESTORE_DURATION = 200;

    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View contentView;
    private int headerHeight;
    /**
     * The finger's Y where the pull began; -1 means no pull is running, and up or cancel resets
     * it.
     */
    private float startY = -1;
    private OnAlphaChangeListener onAlphaChangeListener;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The container stretches to at least the scroll view's own height.
        setFillViewport(true);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The picture behind the header, which zooms. */
    public void setZoomView(View zoomView) {
        if (this.zoomView != null) {
            headerContainer.removeView(this.zoomView);
        }
        this.zoomView = zoomView;
        // Index 0 puts the picture beneath the header view in the FrameLayout, whichever setter
        // runs first.
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            headerContainer.removeView(this.headerView);
        }
        this.headerView = headerView;
        // Added last, so it draws over the zoom view.
        headerContainer.addView(headerView);
    }

    /** The page under the header. */
    public void setScrollContentView(View contentView) {
        if (this.contentView != null) {
            rootContainer.removeView(this.contentView);
        }
        this.contentView = contentView;
        rootContainer.addView(contentView);
    }

    /** The header's size while it is not pulled. */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        // Needs a fixed pixel height. With WRAP_CONTENT or MATCH_PARENT, which are negative,
        // headerHeight stays below 1, so pulling and restoring do nothing.
        headerHeight = params.height;
        headerContainer.setLayoutParams(params);
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.onAlphaChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onAlphaChangeListener != null) {
            onAlphaChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && headerHeight > 0) {
                    // The first move seen at the top fixes startY, so the pull is measured from
                    // there and not from the down event.
                    if (startY < 0) {
                        startY = ev.getY();
                    }
                    // Example: a 300px header with the finger 200px below startY gives a pull of
                    // 100, a height of 400 and a scale of 400/300, about 1.33.
                    float pull = (ev.getY() - startY) * PULL_RATIO;
                    if (pull > 0) {
                        setHeaderHeight(headerHeight + (int) pull);
                        // Consuming the move keeps the ScrollView from also scrolling. An upward
                        // or zero pull falls through to normal scrolling.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                restoreHeader();
                break;
        }
        // Up and cancel also reach the ScrollView, after the restore has started.
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
        if (zoomView != null && headerHeight > 0) {
            // The picture scales with the header's height so it fills the taller header; at rest
            // the height equals headerHeight, giving 1.
            float scale = (float) height / headerHeight;
            zoomView.setScaleX(scale);
            zoomView.setScaleY(scale);
        }
    }

    private void restoreHeader() {
        int current = headerContainer.getLayoutParams().height;
        // Nothing to animate when the header is not taller than its resting height.
        if (headerHeight <= 0 || current <= headerHeight) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(current, headerHeight);
        animator.setDuration(RESTORE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets both height and scale, and the last frame lands on headerHeight,
                // with scale 1.
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Hears the page scroll, e.g. to fade a title bar in as the header leaves.
     */
    public interface OnAlphaChangeListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
