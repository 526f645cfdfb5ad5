package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.PushReadApi;
import com.belneren.mexue.main.view.MainBaseView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 已阅提交接口
 */

public class SubmitPresenter extends BasePresenter {

    private MainBaseView view;

    public SubmitPresenter(MainBaseView view) {
        this.view = view;
    }

    /**
     * msgId and type are passed through unchanged, and no method-name argument is sent.
     */
    public void submit(String msgId, String type) {
        d.a.c.c_2 disposable = NetWorkManager.getInstance().getRestAPI(PushReadApi.class).submitRead(msgId, type)
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b((d.a.f.g_2<Response>) response -> onSubmitResult(response),
                        (d.a.f.g_2<Throwable>) throwable -> onSubmitError(throwable));
        compositeDisposable.a(disposable);
    }

    /**
     * Success is silent. The view hears only about failures, and server and network failures both
     * arrive through the same getNetFail().
     */
    private void onSubmitResult(Response response) throws Exception {
        if (!response.isSuccess()) {
            view.getNetFail();
        }
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

}
