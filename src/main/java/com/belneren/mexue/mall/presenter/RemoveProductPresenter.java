/*
 * Asks the server to remove one product by id and tells its RemoveProductView when that succeeds.
 * The request is shaped by the response transformer and the BasePresenter schedulers. The
 * subscription goes into compositeDisposable, and any failure maps to getNetFail.
 */
package com.belneren.mexue.mall.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mall.api.ProductApi;
import com.belneren.mexue.mall.view.RemoveProductView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

/**
 * 我的足迹presenter
 *
 */

public class RemoveProductPresenter extends BasePresenter {
    private RemoveProductView view;

    public RemoveProductPresenter(RemoveProductView view) {
        this.view = view;
    }

    public void removeProduct(String productId){
        // productId is forwarded as the query value unchanged; a null id simply reaches the
        // Retrofit call as given.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(ProductApi.class).removeProduct("",productId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onSuccess(response), throwable -> onFailure(throwable));
        // Stored in compositeDisposable, so disposing it cancels a request that is still running.
        compositeDisposable.add(disposable);
    }

    private void onSuccess(Response response) throws Exception {
        view.onProductRemoved();
    }
    private void onFailure(Throwable e) throws Exception {
        view.getNetFail();
    }
}
