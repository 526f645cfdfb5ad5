/*
 * Submits a map of string parameters, built by the caller, through MineInfoApi.submitFeedbackForm
 * for an EmptyCallbackView.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.view.EmptyCallbackView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class SubmitParamsPresenter extends BasePresenter {
    private EmptyCallbackView view;

    public SubmitParamsPresenter(EmptyCallbackView view) {
        this.view = view;
    }

    /**
     * The map is passed as given, holding whatever keys and values the caller put in; this class
     * adds or checks none.
     */
    public void submitParams(Map<String,String> maps){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).submitFeedbackForm(maps)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleSubmitResponse(response);

                }, throwable -> {
                    handleSubmitError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * isSuccess chooses between onEmptyCallbackResult with the full Response and getNetFail with
     * the server message.
     */
    private void handleSubmitResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onEmptyCallbackResult(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * Stream errors show the no-argument failure.
     */
    private void handleSubmitError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
