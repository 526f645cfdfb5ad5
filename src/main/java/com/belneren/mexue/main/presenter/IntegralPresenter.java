/*
 * Loads the user's points summary and the app configuration from the mine-info API and hands each
 * typed payload to a MexueConfigView. Each load sends one action-tagged request through the shared
 * result transformer and schedulers and keeps the subscription in the inherited
 * compositeDisposable. On success the payload is cast to its bean type. An unsuccessful reply
 * sends the server message to getNetFail(String), and a thrown error calls the no-argument
 * getNetFail.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.main.bean.MexueConfigInfoRes;
import com.belneren.mexue.main.bean.PointJiFen;
import com.belneren.mexue.main.view.MexueConfigView;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class IntegralPresenter extends BasePresenter {

    private MexueConfigView view;

    public IntegralPresenter(MexueConfigView view) {
        this.view = view;
    }

    /**
     * Sends the action name with the fixed second argument "1.6".
     */
    public void loadIntegralInfo() {
        Disposable disposable = NetWorkManager.getRestAPI(MineInfoApi.class)
                .getIntegral("findIntegralInfo", "1.6")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onIntegralResponse, this::onIntegralError);
        compositeDisposable.add(disposable);
    }

    private void onIntegralResponse(Response integralResponse) throws Exception {
        if (integralResponse.isSuccess()) {
            // The cast requires a PointJiFen payload for this action; a null payload passes
            // through the cast and reaches the view as null.
            view.onPointInfoLoaded((PointJiFen) integralResponse.getData());
        } else {
            view.getNetFail(integralResponse.getMsg());
        }
    }

    private void onIntegralError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

    public void loadMexueConfig() {
        Disposable disposable = NetWorkManager.getRestAPI(MineInfoApi.class)
                .getMexueConfig("findMexueConfigInfo")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onConfigResponse, this::onConfigError);
        compositeDisposable.add(disposable);
    }

    private void onConfigResponse(Response configResponse) throws Exception {
        if (configResponse.isSuccess()) {
            // The same rule holds here: the payload must be a MexueConfigInfoRes or null.
            view.onConfigInfoLoaded((MexueConfigInfoRes) configResponse.getData());
        } else {
            view.getNetFail(configResponse.getMsg());
        }
    }

    private void onConfigError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
