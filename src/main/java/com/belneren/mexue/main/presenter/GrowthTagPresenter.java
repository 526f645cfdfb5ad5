/*
 * Fetches the growth tag types ("getGrowthTag") from PublishGrowthApi for a PublishGrowthView.
 * This is the same view type that GrowthPublishPresenter reports to, but the data arrives through
 * onGrowthTypesLoaded. The response runs through handleResult and applySchedulers, and the
 * subscription is stored in compositeDisposable.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.PublishGrowthApi;
import com.belneren.mexue.main.bean.PublishGrowthTypeResult;
import com.belneren.mexue.main.view.PublishGrowthView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 发布成长秀界面
 */

public class GrowthTagPresenter extends BasePresenter {

    private PublishGrowthView view;

    public GrowthTagPresenter(PublishGrowthView view) {
        this.view = view;
    }

    /**
     * 种类
     */
    public void loadGrowthTags() {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(PublishGrowthApi.class).getGrowthTypes("getGrowthTag")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) publishGrowthTypeResultBaseResponse -> onGrowthTagsResult(publishGrowthTypeResultBaseResponse),
                        (Consumer<Throwable>) throwable -> onGrowthTagsError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onGrowthTagsResult(Response response) throws Exception {
        // The checks run left to right, so each cast and call is reached only when the step before
        // it passed. An empty list counts as failure: a successful response with zero tags calls
        // getNetFail with the server message rather than loading an empty list.
        if (response.isSuccess() && response.getData() != null && ((PublishGrowthTypeResult) response.getData()).getResult() != null && ((PublishGrowthTypeResult) response.getData()).getResult().size() > 0) {
            view.onGrowthTypesLoaded(((PublishGrowthTypeResult) response.getData()).getResult());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onGrowthTagsError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

}
