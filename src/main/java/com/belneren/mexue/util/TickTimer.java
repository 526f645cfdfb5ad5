package com.belneren.mexue.util;

import android.os.CountDownTimer;

/**
 * 倒计时: 每隔 interval 毫秒 onTick(剩余毫秒), 结束时 onFinish
 */
public abstract class TickTimer extends CountDownTimer {

    public TickTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
