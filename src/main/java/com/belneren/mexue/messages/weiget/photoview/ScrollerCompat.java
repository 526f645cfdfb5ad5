/*
 * Gives a photo view one fling API over two platform scrollers. create returns a Scroller-backed
 * subclass below API level 9 and an OverScroller-backed one from 9 up, and each subclass forwards
 * every call to its single scroller. Callers start a fling, then on each animation frame call
 * computeScrollOffset and read getCurrX and getCurrY while it returns true. forceFinished ends the
 * motion early.
 */
package com.belneren.mexue.messages.weiget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * 剥夺版的OverScorller
 */

abstract class ScrollerCompat{
    public static ScrollerCompat create(Context context){
        // The check runs on each call, and the OverScroller-backed class is only constructed when
        // the device is at API 9 or higher.
        if (Build.VERSION.SDK_INT < 9) {
            return new ScrollerCompatBase(context);
        } else {
            return new ScrollerCompatGingerbread(context);
        }
    }
    private static class ScrollerCompatBase extends ScrollerCompat {
        private Scroller scroller;

        public ScrollerCompatBase(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velX, int velY, int minX,
                          int maxX, int minY, int maxY, int overX, int overY) {
            // Scroller has no overscroll range, so overX and overY are dropped and the fling stops
            // exactly at the min and max bounds.
            scroller.fling(startX, startY, velX, velY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }

    /**
     * TargetApi only quiets lint about OverScroller; the SDK check in create is what keeps this
     * class off older devices.
     */
    @TargetApi(9)
    private static class ScrollerCompatGingerbread extends ScrollerCompat {
        private OverScroller scroller;

        public ScrollerCompatGingerbread(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velX, int velY, int minX,
                          int maxX, int minY, int maxY, int overX, int overY) {
            scroller.fling(startX, startY, velX, velY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velX, int velY, int minX,
                               int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

}
