/*
 * Loads a page of leave-request records for a user and hands them, or an error code, to an
 * AskLeaveView. The request passes the user id, an empty second argument and the page number as
 * text. It then goes through the shared result transformer and schedulers, and its subscription
 * joins the inherited compositeDisposable.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.bean.AskLevaeRecordBean;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class AskLeavePresenter extends BasePresenter {

    AskLeaveView view;

    public AskLeavePresenter(AskLeaveView view) {
        this.view = view;
    }

    /**
     * The page is sent as its decimal string, so page 2 becomes "2".
     */
    public void loadAskLeaveRecords(String userId, int page) {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(SchoolApi.class)
                .fetchLeaveRecords(userId, "", String.valueOf(page))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onAskLeaveResponse, this::onAskLeaveError);
        compositeDisposable.add(disposable);
    }

    private void onAskLeaveResponse(Response data) throws Exception {
        view.showAskLeaveRecords(data);
    }

    /**
     * The cast assumes every error reaching this handler is an ApiException; only its code string
     * is passed to the view.
     */
    private void onAskLeaveError(Throwable throwable) throws Exception {
        ApiException apiException = (ApiException) throwable;
        view.showError(apiException.getCode());
    }

    public interface AskLeaveView {
        void showAskLeaveRecords(Response<List<AskLevaeRecordBean>> askLevaeRecordBeanResponse);

        void showError(String code);
    }
}
