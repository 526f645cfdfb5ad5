/*
 * Sends a user id and password to MineApi.modifyPassword for an EmptyResultView and reports the
 * result either to onEmptyResult or to getNetFail.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.mine.view.EmptyResultView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class FetchDataPresenter extends BasePresenter {
    private EmptyResultView view;

    public FetchDataPresenter(EmptyResultView view) {
        this.view = view;
    }
    /**
     * The two arguments go to modifyPassword in the same order they arrive.
     */
    public void fetchData(String userId,String userPassword){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineApi.class).modifyPassword(userId,userPassword)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleFetchResponse(response);

                }, throwable -> {
                    handleFetchError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Only code "0" counts as success and delivers the full Response to onEmptyResult; a null or
     * any other code shows getMsg.
     */
    private void handleFetchResponse(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.onEmptyResult(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * Stream errors show the no-argument failure.
     */
    private void handleFetchError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
