package com.belneren.mexue.upload;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.contract.FormidInfoView;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * <p>业务:formid信息</p>
 */

public class FormidInfoPresenter extends BasePresenter{
    private FormidInfoView view;

    public FormidInfoPresenter(FormidInfoView formidInfoView) {
        view = formidInfoView;
    }

    /**
     * Takes no parameters; the request carries only the fixed action name.
     */
    public void loadFormidInfo() {
        d.a.c.c_2 disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class)
                .c("getFormidInfo")
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b(response -> onFormidInfoLoaded(response),
                        throwable -> onFormidInfoError(throwable));
        compositeDisposable.a(disposable);
    }

    /**
     * A non-success response causes no view call.
     */
    private void onFormidInfoLoaded(Response response) throws Exception {
        if (response.isSuccess()) {
            view.showFormidInfo(response);
        }
    }

    /**
     * Failures reach the view with an empty message string, never the error text.
     */
    private void onFormidInfoError(Throwable throwable) throws Exception {
        view.getNetFail("");
    }
}
