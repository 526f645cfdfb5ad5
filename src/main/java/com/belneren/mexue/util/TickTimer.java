/*
 * A countdown run by a main-looper Handler. start fixes an end time on the elapsedRealtime clock
 * and posts the tick runnable, which calls onTick with the time left and posts itself again until
 * no time is left, then calls onFinish. cancel sets a flag and removes any posted tick; the
 * runnable reads that flag under the same lock, so a tick that was already running stops too. A
 * non-positive length makes start call onFinish straight away on the caller's thread.
 */
package com.belneren.mexue.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时: start 后每隔 interval 毫秒 onTick(剩余毫秒), 到时 onFinish; 时长可在 start 前改
 */
public abstract class TickTimer {

    private long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled;

    public TickTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /** 下次 start 时的总时长(毫秒) */
    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public final synchronized TickTimer start() {
        cancelled = false;
        // Removes any tick still posted from an earlier start, so a restart never runs two tick
        // chains.
        handler.removeCallbacks(tick);
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime keeps counting through changes to the wall clock, so the end time stays
        // right.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (TickTimer.this) {
                if (cancelled) {
                    return;
                }
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                    return;
                }
                onTick(left);
                // Waits the shorter of the time left and the interval, so the last wait ends on
                // the finish: with 2500 ms left and a 1000 ms interval the waits are 1000, 1000
                // and then 500, after which onFinish runs.
                handler.postDelayed(this, Math.min(left, countDownInterval));
            }
        }
    };
}
