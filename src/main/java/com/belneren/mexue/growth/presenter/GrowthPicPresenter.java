/*
 * Requests a page of growth pictures through GrowthApi and delivers it to a GrowthPicView.
 * loadGrowthPics passes its arguments to fetchGrowthPics, applies ResponseTransformer.handleResult
 * and the inherited schedulers, then sends success to onGrowthPics and any error to getNetFail
 * with an empty message. The subscription is kept in the inherited compositeDisposable.
 */
package com.belneren.mexue.growth.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.growth.api.GrowthApi;
import com.belneren.mexue.growth.view.GrowthPicView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class GrowthPicPresenter extends BasePresenter{
    private GrowthPicView view;

    public GrowthPicPresenter(GrowthPicView view) {
        super();
        this.view = view;
    }

    /**
     * All six parameters are Strings forwarded in the same order, so swapping two of them at a
     * call site or in fetchGrowthPics compiles without error but sends the wrong values.
     */
    public void loadGrowthPics( String taskId, String type, String start, String pageSize, String schoolId, String userId) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class).fetchGrowthPics(taskId,type,start,pageSize,schoolId,userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> handleResponse(response),
                        (Consumer<Throwable>) throwable -> handleError(throwable)
                );
        compositeDisposable.add(disposable);
    }

    private void handleResponse(Response response) throws Exception {
        view.onGrowthPics(response);
    }

    /**
     * The cause is discarded and an empty message is passed on.
     */
    private void handleError(Throwable e) throws Exception {
        view.getNetFail("");
    }
}
