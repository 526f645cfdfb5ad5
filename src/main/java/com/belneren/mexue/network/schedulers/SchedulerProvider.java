/*
 * Lazy singleton that hands out RxJava schedulers and a transformer that applies them.
 */
package com.belneren.mexue.network.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度: 请求在 io 线程, 结果回到主线程
 */
public class SchedulerProvider {

    private static SchedulerProvider INSTANCE;

    /**
     * synchronized, so two threads calling at the same time still share one instance.
     */
    public static synchronized SchedulerProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SchedulerProvider();
        }
        return INSTANCE;
    }

    private SchedulerProvider() {
    }

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn runs the upstream work on the io pool, and observeOn moves each event to the
        // Android main thread, so observers may touch views.
        return observable -> observable.subscribeOn(io()).observeOn(ui());
    }
}
