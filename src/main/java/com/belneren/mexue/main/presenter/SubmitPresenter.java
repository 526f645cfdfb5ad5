/*
 * Marks a pushed message as read by sending its id and type through PushReadApi.markPushRead, and
 * reports to a MainBaseView only on failure. A successful submit produces no callback at all, so
 * the view hears nothing when the request succeeds.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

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

    public void submit(String msgId, String type) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(PushReadApi.class).markPushRead(msgId, type)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onSubmitResult(response),
                        (Consumer<Throwable>) throwable -> onSubmitError(throwable));
        compositeDisposable.add(disposable);
    }

    /**
     * An unsuccessful response and a stream error both call the no-argument getNetFail, so the
     * server message is not forwarded and the two cases look the same to the view.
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
