/*
 * Loads the growth-rank data for the publish-growth screen by requesting
 * "findGrowthInfoForPublish" from PublishGrowthApi, and passes the result list to a
 * PublishGrowthView. The handleResult and applySchedulers steps run before onPublishGrowthResult,
 * and the subscription is kept in compositeDisposable.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.PublishGrowthApi;
import com.belneren.mexue.main.bean.PublishGrowthRankResult;
import com.belneren.mexue.main.view.PublishGrowthView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 发布成长秀界面
 */
public class GrowthPublishPresenter extends BasePresenter {

    private PublishGrowthView view;

    public GrowthPublishPresenter(PublishGrowthView view) {
        this.view = view;
    }

    public void loadPublishGrowth() {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(PublishGrowthApi.class).getGrowthRank("findGrowthInfoForPublish")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) publishGrowthRankResultBaseResponse -> onPublishGrowthResult(publishGrowthRankResultBaseResponse),
                        (Consumer<Throwable>) throwable -> onPublishGrowthError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onPublishGrowthResult(Response response) throws Exception {
        // Short-circuit order matters: getData is checked for null before the cast, and the
        // PublishGrowthRankResult's getResult is checked for null after it. Only a non-null result
        // therefore reaches onGrowthRankLoaded; a successful response with missing data falls
        // through to getNetFail with the server message.
        if (response.isSuccess() && response.getData() != null && ((PublishGrowthRankResult) response.getData()).getResult() != null) {
            view.onGrowthRankLoaded(((PublishGrowthRankResult) response.getData()).getResult());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onPublishGrowthError(Throwable throwable) throws Exception {
        view.getNetFail();
    }

}
