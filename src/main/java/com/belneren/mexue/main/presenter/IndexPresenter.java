/*
 * Loads two pieces of home data for a ChildInfoView from GrowthApi. loadDefault calls fetchMili
 * and delivers the Response to onMiliLoaded; loadIndex fetches child identity info ("getIndex")
 * for a creator id and delivers it to onChildInfoLoaded. The two requests share no state and can
 * be issued in either order or together. Failures from loadDefault pass 2 as the first argument of
 * getNetFail and failures from loadIndex pass 3, so the view can tell which request failed.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.main.view.ChildInfoView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class IndexPresenter extends BasePresenter {

    private ChildInfoView view;

    public IndexPresenter(ChildInfoView view) {
        this.view = view;
    }

    /**
     * fetchMili takes no method-name argument, unlike fetchChildInfo.
     */
    public void loadDefault() {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class)
                .fetchMili()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onDefaultResult(response),
                        (Consumer<Throwable>) throwable -> onDefaultError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onDefaultResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onMiliLoaded(response);
        } else {
            view.getNetFail(2, response.getMsg());
        }
    }

    /**
     * A stream error sends an empty message while an unsuccessful response sends
     * response.getMsg(); the number stays the same either way.
     */
    private void onDefaultError(Throwable throwable) throws Exception {
        view.getNetFail(2, "");
    }


    /**
     * 获取孩子身份信息
     */
    public void loadIndex(String createUid) {
        // createUid is passed to fetchChildInfo as given, with no empty check.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class)
                .fetchChildInfo("getIndex", createUid)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onIndexResult(response),
                        (Consumer<Throwable>) throwable -> onIndexError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onIndexResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onChildInfoLoaded(response);
        } else {
            view.getNetFail(3, response.getMsg());
        }
    }

    private void onIndexError(Throwable throwable) throws Exception {
        view.getNetFail(3, "");
    }

}
