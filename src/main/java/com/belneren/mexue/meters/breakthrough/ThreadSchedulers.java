/*
 * Builds a transformer for compose: upstream subscription runs on RxJava's io scheduler, and every
 * emission, error and completion is delivered on the Android main thread.
 */
package com.belneren.mexue.meters.breakthrough;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @description: 请求在io线程执行，结果回到主线程
 *
 */
public class ThreadSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
