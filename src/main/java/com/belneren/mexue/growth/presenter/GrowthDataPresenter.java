/*
 * Fetches one page of the growth time axis through GrowthApi and hands it to a GrowthTimeAxisView.
 * loadData passes the request through ResponseTransformer.handleResult and the inherited scheduler
 * setup, then sends success to showGrowthTimeAxis and any error to getNetFail with an empty
 * message. Each subscription is added to the inherited compositeDisposable, so it can be disposed
 * along with the presenter's other requests.
 */
package com.belneren.mexue.growth.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.growth.api.GrowthApi;
import com.belneren.mexue.growth.view.GrowthTimeAxisView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class GrowthDataPresenter extends BasePresenter {
    private GrowthTimeAxisView view;

    public GrowthDataPresenter(GrowthTimeAxisView view) {
        super();
        this.view = view;
    }

    /**
     * start and pageSize go to fetchGrowthTimeAxis unchanged; there is no check here, and repeated
     * calls each start their own request.
     */
    public void loadData( String start, String pageSize) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class).fetchGrowthTimeAxis(start,pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> handleResponse(response),
                        (Consumer<Throwable>) throwable -> handleError(throwable)
                );
        compositeDisposable.add(disposable);
    }

    private void handleResponse(Response response) throws Exception {
        view.showGrowthTimeAxis(response);
    }

    /**
     * The throwable is not used: the view always gets an empty message, whatever the cause.
     */
    private void handleError(Throwable e) throws Exception {
        view.getNetFail("");
    }
}
