/*
 * Loads a page of received notices from the teacher inform API and passes the payload to a
 * TeaInformView. Each request asks for 10 items and runs through the shared result transformer and
 * schedulers. Its subscription is kept in the inherited compositeDisposable.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.TeacherInformApi;
import com.belneren.mexue.main.bean.TeaInform;
import com.belneren.mexue.main.view.TeaInformView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class ReceiveInformPresenter extends BasePresenter {

    private TeaInformView view;

    public ReceiveInformPresenter(TeaInformView view) {
        this.view = view;
    }

    /**
     * The page and fixed size are sent as text, so page 2 sends "2" and "10".
     */
    public void loadReceiveInform(int page) {
        Disposable disposable = NetWorkManager.getRestAPI(TeacherInformApi.class)
                .fetchTeacherInform("getReceiveInform", String.valueOf(page),
                        String.valueOf(10))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onReceiveInformResponse, this::onReceiveInformError);
        compositeDisposable.add(disposable);
    }

    /**
     * Only the payload's presence is checked, not isSuccess. A null payload means the view is not
     * called, and a non-null one must be a TeaInform.
     */
    private void onReceiveInformResponse(Response data) throws Exception {
        if(data.getData() != null) {
            view.onInformLoaded((TeaInform) data.getData());
        }
    }

    private void onReceiveInformError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
