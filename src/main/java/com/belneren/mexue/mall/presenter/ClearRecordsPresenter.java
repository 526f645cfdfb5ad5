/*
 * Sends the clear-footprint request and reports the result to its ClearRecordsView. The call
 * passes through the response transformer and the scheduler setup from BasePresenter. Its
 * subscription goes into compositeDisposable.
 */
package com.belneren.mexue.mall.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mall.api.ProductApi;
import com.belneren.mexue.mall.view.ClearRecordsView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

/**
 * 清空我的足迹presenter
 *
 */

public class ClearRecordsPresenter extends BasePresenter {
    private ClearRecordsView view;

    public ClearRecordsPresenter(ClearRecordsView view) {
        this.view = view;
    }

    public void clearRecords() {
        // Any error in the chain ends in onFailure, which only calls getNetFail and does not pass
        // the throwable on.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(ProductApi.class).clearRecords("")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onSuccess(response), throwable -> onFailure(throwable));
        // Held in compositeDisposable, so disposing that container cancels the request if it is
        // still running.
        compositeDisposable.add(disposable);
    }

    private void onSuccess(Response response) throws Exception {
        view.onRecordsCleared();
    }

    private void onFailure(Throwable e) throws Exception {
        view.getNetFail();
    }
}
