package com.belneren.mexue.upload;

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
        d.a.c.c_2 disposable = NetWorkManager.getInstance()
        .getRestAPI(SettingsApi.class)
        .a()
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b(response -> onReportDataLoaded(response),
                        throwable -> onReportDataError(throwable));
        compositeDisposable.a(disposable);
    }

    /**
     * Success is judged by the code string "0", not by isSuccess. Any other code passes the
     * server's message to the view.
     */
    private void onReportDataLoaded(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.showReportData(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * A request failure calls the no-argument getNetFail, so the view gets no message.
     */
    private void onReportDataError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
