/*
 * Provides a transformer for compose() that passes every item through unchanged and replaces any
 * error with the ApiException built by ApiException.handleException, so subscribers handle one
 * error type.
 */
package com.belneren.mexue.network.response;

import com.belneren.mexue.network.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 统一处理返回: 结果原样交给订阅者, 任何失败都转成 ApiException
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<T, T> handleResult() {
        // onErrorResumeNext swaps the failing stream for one that fails at once with the mapped
        // exception; items already emitted stay delivered.
        return upstream -> upstream.onErrorResumeNext(new ErrorResumeFunction<T>());
    }

    /**
     * 非服务器产生的错误(网络、解析等)转成 ApiException
     */
    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends T>> {

        @Override
        public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
            return Observable.error(ApiException.handleException(throwable));
        }
    }
}
