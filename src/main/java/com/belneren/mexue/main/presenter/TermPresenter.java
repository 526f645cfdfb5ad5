/*
 * Requests term data from TermApi for a TermView: loadTerm fetches the current term ("getTerms")
 * and loadHistoryTerms fetches the past terms ("historyTermList"). Both deliver a TermResponse to
 * the same onTermLoaded callback, so a view that uses both must keep track of which request it
 * issued. Unsuccessful responses pass the server message to getNetFail, and stream errors call it
 * with no argument.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.bean.TermResponse;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.TermApi;
import com.belneren.mexue.main.view.TermView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 学期网络请求
 */

public class TermPresenter extends BasePresenter {

    private TermView view;

    public TermPresenter(TermView view) {
        this.view = view;
    }

    /**
     * 当前学期信息
     */
    public void loadTerm() {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(TermApi.class).getPhotoTerm("getTerms")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) termResponseBaseResponse -> onTermResult(termResponseBaseResponse),
                        (Consumer<Throwable>) throwable -> onTermError(throwable));
        compositeDisposable.add(disposable);
    }


    private void onTermResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onTermLoaded((TermResponse) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onTermError(Throwable throwable) throws Exception {
        view.getNetFail();
    }


    /**
     * 查询过去的学期
     */
    public void loadHistoryTerms() {
        // The past-term request goes through getEvaluateProcess, not getPhotoTerm, on the same
        // TermApi.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(TermApi.class).getEvaluateProcess("historyTermList")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) termResponseBaseResponse -> onHistoryTermsResult(termResponseBaseResponse),
                        (Consumer<Throwable>) throwable -> onHistoryTermsError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onHistoryTermsResult(Response response) throws Exception {
        // This path is stricter than onTermResult. Here a success with null data or a null
        // getTerms list falls through to getNetFail, while onTermResult forwards any successful
        // data, even null, to onTermLoaded.
        if (response.isSuccess() && response.getData() != null && ((TermResponse) response.getData()).getTerms() != null) {
            view.onTermLoaded((TermResponse) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onHistoryTermsError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

}
