/*
 * Posts three ids to MineInfoApi.addParent for a LoadingView and maps the outcome to either
 * showLoading or getNetFail.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.view.LoadingView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class FormSubmitPresenter extends BasePresenter {
    private LoadingView view;

    public FormSubmitPresenter(LoadingView view) {
        this.view = view;
    }
    /**
     * userId, signupInfoId and itemId go to addParent in that order.
     */
    public void submitForm(String userId, String signupInfoId,String itemId){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).addParent(userId,signupInfoId,itemId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleFormResponse(response);

                }, throwable -> {
                    handleFormError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * On code "0" the view's showLoading is called with no data; any other code shows the server
     * message.
     */
    private void handleFormResponse(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.showLoading();
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * Stream errors show the no-argument failure.
     */
    private void handleFormError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
