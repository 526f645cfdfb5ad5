/*
 * ViewFlipper that detects horizontal flings and reports them to a listener instead of flipping
 * itself. dispatchTouchEvent feeds every event to a GestureDetector before normal dispatch, the
 * detector's callbacks record in fling whether the current gesture was a fling, and
 * onInterceptTouchEvent then takes that gesture's ACTION_UP, so children get a cancel instead of a
 * click.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

public class JRJCarouselFlipper extends ViewFlipper {

    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener;
    private OnJRJCarouselFlipperListener listener;
    /**
     * Reset on every ACTION_DOWN and set by any fling, whatever its distance.
     */
    private boolean fling = false;

    public JRJCarouselFlipper(Context context) {
        super(context);
        init(context);
    }

    public JRJCarouselFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {

        gestureListener = new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                fling = false;
                // Returning false here does not stop later callbacks, because the detector is fed
                // from dispatchTouchEvent regardless.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                fling = true;
                // 向左滑
                if ((e1.getX() - e2.getX()) > 100) {
                    if (listener != null)
                        listener.showNext();
                    return true;
                } else if ((e1.getX() - e2.getX()) < -100) {
                    if (listener != null)
                        listener.showPrevious();
                    return true;
                }
                // A fling under 100 px reports nothing but still leaves fling true, so its
                // ACTION_UP is intercepted too.
                return false;
            }

        };

        gestureDetector = new GestureDetector(gestureListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            fling = false;
        } else if (fling && ev.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector runs before normal dispatch, so onFling has already set fling when the same
        // ACTION_UP reaches onInterceptTouchEvent.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnJRJCarouselFlipperListener(OnJRJCarouselFlipperListener listener) {
        this.listener = listener;
    }

    public interface OnJRJCarouselFlipperListener {

        public void showNext();

        public void showPrevious();
    }
}
