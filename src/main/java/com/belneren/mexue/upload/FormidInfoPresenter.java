/*
 * Requests formid info and reports it to a FormidInfoView. loadFormidInfo uses
 * GrowthApi.fetchGrowthExcuse with the request name getFormidInfo, then sends a successful
 * response to showFormidInfo and any stream error to getNetFail with an empty message.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.view.FormidInfoView;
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

    public void loadFormidInfo() {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class)
                .fetchGrowthExcuse("getFormidInfo")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onFormidInfoLoaded(response),
                        throwable -> onFormidInfoError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onFormidInfoLoaded(Response response) throws Exception {
        // A response that arrives but is not successful is dropped silently; only stream errors
        // reach getNetFail.
        if (response.isSuccess()) {
            view.showFormidInfo(response);
        }
    }

    private void onFormidInfoError(Throwable throwable) throws Exception {
        view.getNetFail("");
    }
}
