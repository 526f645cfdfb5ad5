/*
 * Queries MineApi.queryParentList for one class id and hands the raw Response to a
 * FriendListPresenter view.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.mine.view.FriendListPresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class ItemLoadPresenter extends BasePresenter {
    private FriendListPresenter view;

    public ItemLoadPresenter(FriendListPresenter view) {
        this.view = view;
    }
    /**
     * classId is the only request argument.
     */
    public void loadItem(String classId){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineApi.class).queryParentList(classId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleItemResponse(response);

                }, throwable -> {
                    handleItemError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * There is no success check, so any response that reaches onNext goes to onFriendListResult
     * and the view handles the code.
     */
    private void handleItemResponse(Response response) throws Exception {
        view.onFriendListResult(response);
    }

    /**
     * Errors only trigger showProgress; no detail about the failure reaches the view.
     */
    private void handleItemError(Throwable throwable) throws Exception {
        ApiException error = (ApiException) throwable;
        view.showProgress();
    }
}
