/*
 * Fetches settings data through SettingsApi.getSettings and hands it to a DescClickListener. After
 * the shared transform and schedulers, success is judged by the response code string rather than
 * isSuccess.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.api.SettingsApi;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.contract.DescClickListener;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class ReportDataPresenter extends BasePresenter {
    private DescClickListener view;

    public ReportDataPresenter(DescClickListener view) {
        this.view = view;
    }

    public void loadReportData() {
        Disposable disposable = NetWorkManager.getInstance()
        .getRestAPI(SettingsApi.class)
        .getSettings()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onReportDataLoaded(response),
                        throwable -> onReportDataError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onReportDataLoaded(Response response) throws Exception {
        // Only the code "0" counts as success. Any other code, including null, sends the
        // response's message to getNetFail.
        if ("0".equals(response.getCode())) {
            view.showReportData(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onReportDataError(Throwable throwable) throws Exception {
        // Stream errors call the no-argument getNetFail, so no message reaches the view.
        view.getNetFail();
    }
}
