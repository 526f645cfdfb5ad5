/*
 * Sends a collect or uncollect action for a growth image through GrowthApi.updateGrowthImage and
 * reports the outcome to an ActionResultView. The action argument is passed through unchanged, so
 * the same call serves both directions. A success delivers the EmptyBean data to onActionResult;
 * an unsuccessful response gives getNetFail the server message, and a stream error calls
 * getNetFail with no argument.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.main.view.ActionResultView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 取消收藏/收藏
 */

public class CollectPresenter extends BasePresenter {

    private ActionResultView view;

    public CollectPresenter(ActionResultView view) {
        this.view = view;
    }

    /**
     * 收藏
     */
    public void collect(String userId, String id, String action) {
        // getRestAPI is called statically here, while the other presenters call it on
        // getInstance().
        Disposable disposable = NetWorkManager.getRestAPI(GrowthApi.class)
                .updateGrowthImage("collect", userId, id, action)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onCollectResult(response),
                        (Consumer<Throwable>) throwable -> onCollectError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onCollectResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onActionResult((EmptyBean) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onCollectError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
