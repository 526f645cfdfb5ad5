/*
 * Fetches the count of new growth entries with the action "findNewGrowthInfoCount" and gives a
 * successful reply to an UnReadMessageView. The request uses the shared result transformer and
 * schedulers, and its subscription goes into the inherited compositeDisposable.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.main.view.UnReadMessageView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class NewGrowthCountPresenter extends BasePresenter {

    private UnReadMessageView view;

    public NewGrowthCountPresenter(UnReadMessageView view) {
        this.view = view;
    }

    public void loadNewGrowthCount() {
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(GrowthApi.class)
                .fetchUnreadMessages("findNewGrowthInfoCount")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onNewGrowthCountResponse, this::onNewGrowthCountError);
        compositeDisposable.add(disposable);
    }

    /**
     * An unsuccessful reply is ignored and the view is not called at all.
     */
    private void onNewGrowthCountResponse(Response taItem) throws Exception {
        if (taItem.isSuccess()) {
            view.onUnReadMessageLoaded(taItem);
        }
    }

    /**
     * Thrown errors call getNetFail with an empty string.
     */
    private void onNewGrowthCountError(Throwable throwable) throws Exception {
        view.getNetFail("");
    }
}
