/*
 * Submits a feedback entry, made of a category and its content, through MineApi.submitFeedback on
 * behalf of an EmptyResultPresenter view.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.mine.view.EmptyResultPresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class FeedbackSavePresenter extends BasePresenter {
    private EmptyResultPresenter view;

    public FeedbackSavePresenter(EmptyResultPresenter view) {
        this.view = view;
    }
    /**
     * The first argument is always the fixed string "save_feedback"; category and content pass
     * through unchanged.
     */
    public void saveFeedback(String category,String content){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineApi.class).submitFeedback("save_feedback",category,content)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleFeedbackResponse(response);

                }, throwable -> {
                    handleFeedbackError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Every response that reaches onNext is forwarded untouched, with no code check, so the view's
     * onEmptyPresenterResult has to inspect the Response itself.
     */
    private void handleFeedbackResponse(Response response) throws Exception {
        view.onEmptyPresenterResult(response);
    }

    /**
     * On error the view only gets showProgress; no message or code is passed to it.
     */
    private void handleFeedbackError(Throwable throwable) throws Exception {
        ApiException error = (ApiException) throwable;
        view.showProgress();
    }
}
