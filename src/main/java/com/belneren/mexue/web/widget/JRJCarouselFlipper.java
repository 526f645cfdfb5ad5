/*
 * Extends ViewFlipper to turn horizontal flings into next or previous callbacks on a
 * CarouselSwipeListener; the class itself never changes the displayed child. dispatchTouchEvent
 * feeds every touch event to a GestureDetector before normal dispatch, so the detector sees events
 * even when a child consumes them. touchHandled is cleared on each down and set by any fling.
 * onInterceptTouchEvent uses it to take the matching up event away from the children, so a swipe
 * does not also act as a tap.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

public class JRJCarouselFlipper extends ViewFlipper {

    /**
     * Shared between the gesture listener and onInterceptTouchEvent, and valid only for the
     * current down-to-up sequence.
     */
    private boolean touchHandled = false;
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener;
    private CarouselSwipeListener swipeListener;

    public JRJCarouselFlipper(Context context) {
        super(context);
        initGestures(context);
    }

    public JRJCarouselFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures(context);
    }

    private void initGestures(Context context){
        gestureListener = new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                touchHandled = false;
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                touchHandled = true;
                // A fling counts only when horizontal travel exceeds 200 pixels. For example,
                // moving left from x 500 to 250 gives 250, which means next; moving right from 250
                // to 500 gives -250, which means previous. Velocity and vertical travel are
                // ignored.
                if(e1.getX()-e2.getX()>200){
                    if(swipeListener!=null)
                        swipeListener.onSwipeNext();
                    return true;
                }else if(e1.getX()-e2.getX()<-200){
                    if(swipeListener!=null)
                        swipeListener.onSwipePrevious();
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {

                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

        };
        gestureDetector = new GestureDetector(gestureListener);
    }

    /**
     * A down event resets the flag for the new gesture. An up event that follows a fling is
     * intercepted, so children receive a cancel instead of the up.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_DOWN)
            touchHandled = false;
        else if (touchHandled && ev.getAction()==MotionEvent.ACTION_UP )
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's return value is ignored, so dispatch always continues to the children.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set on swipe listener.
     */
    public void setOnJRJCarouselFlipperListener(CarouselSwipeListener listener) {
        swipeListener = listener;
    }

    /**
     * Callback invoked when the view is swiped horizontally.
     */
    public interface CarouselSwipeListener {
        public void onSwipeNext();

        public void onSwipePrevious();
    }

}
