/*
 * Issues two activity requests through the SchoolApi REST interface and reports each outcome to
 * the one ActionCallback given at construction. Each load method builds an RxJava chain, composes
 * the response and scheduler transformers, and keeps the subscription in the inherited
 * compositeDisposable. Results pair with callbacks as follows: loadActivityCenter reports to
 * onAdvertLoaded and onAdvertFailed, while loadHomeAdvert reports to onCenterLoaded and
 * onCenterFailed.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.bean.ActionCenterListBean;
import com.belneren.mexue.main.bean.ActionRecommendBean;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.util.AppUtil;

public class ActionPresenter extends BasePresenter {

    private ActionCallback callback;

    public interface ActionCallback {
        void onAdvertLoaded(Response<ActionRecommendBean> response);

        void onAdvertFailed(String code);

        void onCenterLoaded(Response<ActionCenterListBean> response);

        void onCenterFailed(String code);
    }

    public ActionPresenter(ActionCallback callback) {
        this.callback = callback;
    }

    public ActionPresenter() {
    }

    /**
     * Sends the fixed arguments "getActivityCentral" and "1.6" to fetchActionRecommend. Adding the
     * Disposable to compositeDisposable lets it be disposed together with the presenter's other
     * subscriptions.
     */
    public void loadActivityCenter() {
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .fetchActionRecommend("getActivityCentral", "1.6")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleCenterResponse, this::handleCenterError));
    }

    private void handleCenterResponse(Response response) throws Exception {
        callback.onAdvertLoaded(response);
    }

    /**
     * Casts the error to ApiException and passes on only its code.
     */
    private void handleCenterError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        callback.onAdvertFailed(apiException.getCode());
    }

    /**
     * station is sent as its decimal string, so 5 becomes "5". It goes alongside the app version
     * name read from SampleApplicationLike.mContext and the fixed values "0", "3" and "0".
     */
    public void loadHomeAdvert(int station) {
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .fetchActionCenter("getHomeAdvert", "0", AppUtil.getVersionName(SampleApplicationLike.mContext)
                        , station + "", "3", "0")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleAdvertResponse, this::handleAdvertError));
    }

    private void handleAdvertResponse(Response response) throws Exception {
        callback.onCenterLoaded(response);
    }

    private void handleAdvertError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        callback.onCenterFailed(apiException.getCode());
    }
}
