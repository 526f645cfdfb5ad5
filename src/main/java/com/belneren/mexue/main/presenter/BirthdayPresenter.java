/*
 * Fetches student information with the fixed action "getStudentNewIHInfo" via InformApi and passes
 * the payload to a BirthdayView. On error the view receives nothing.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.InformApi;
import com.belneren.mexue.main.bean.BirthdayAndPushMessageInfo;
import com.belneren.mexue.main.view.BirthdayView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class BirthdayPresenter extends BasePresenter {

    private BirthdayView view;

    public BirthdayPresenter(BirthdayView view) {
        this.view = view;
    }

    public void loadBirthdayInfo() {
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(InformApi.class)
                .fetchInform("getStudentNewIHInfo")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleBirthdayResponse, BirthdayPresenter::handleBirthdayError));
    }

    /**
     * No isSuccess check is made here. getData is cast to BirthdayAndPushMessageInfo and passed to
     * the view as is, so a null payload reaches the view as null.
     */
    private void handleBirthdayResponse(Response response) throws Exception {
        view.onBirthdayInfoLoaded((BirthdayAndPushMessageInfo) response.getData());
    }

    private static void handleBirthdayError(Throwable e1) throws Exception {
        // Failures are ignored
    }
}
