/*
 * Sends one record id to MineInfoApi.logout for a RefreshView and, whatever the outcome, only
 * hides the loading indicator.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.view.RefreshView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class DeleteRecordPresenter extends BasePresenter {
    private RefreshView view;

    public DeleteRecordPresenter(RefreshView view) {
        this.view = view;
    }

    /**
     * itemDtoId is the only request argument, and the response content is never read.
     */
    public void deleteRecord(String itemDtoId){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).logout(itemDtoId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleDeleteResponse(response);

                }, throwable -> {
                    handleDeleteError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Success and error both end in hideLoading, so from this presenter alone the view cannot tell
     * whether the call succeeded.
     */
    private void handleDeleteResponse(Response response) throws Exception {
        view.hideLoading();
    }

    private void handleDeleteError(Throwable throwable) throws Exception {
        view.hideLoading();
    }
}
