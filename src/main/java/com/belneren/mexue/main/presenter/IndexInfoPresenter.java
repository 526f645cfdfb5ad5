/*
 * Requests the growth user's index info with the action "getIndexInfo" and passes a successful
 * reply to a GrowthUserInfoView. The request goes through the shared result transformer and
 * schedulers, and its subscription is added to the inherited compositeDisposable.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.main.view.GrowthUserInfoView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class IndexInfoPresenter extends BasePresenter {

    private GrowthUserInfoView view;

    public IndexInfoPresenter(GrowthUserInfoView view) {
        this.view = view;
    }

    public void loadIndexInfo() {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(GrowthApi.class)
                .fetchGrowthUserInfo("getIndexInfo")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onIndexInfoResponse, this::onIndexInfoError);
        compositeDisposable.add(disposable);
    }

    /**
     * A null or unsuccessful response is dropped without notifying the view.
     */
    private void onIndexInfoResponse(Response taItem) throws Exception {
        if (taItem != null && taItem.isSuccess()) {
            view.onUserInfoLoaded(taItem);
        }
    }

    /**
     * On an error the view's showLoading is called; no failure callback is made.
     */
    private void onIndexInfoError(Throwable throwable) throws Exception {
        ApiException exception = (ApiException) throwable;
        view.showLoading();
    }
}
