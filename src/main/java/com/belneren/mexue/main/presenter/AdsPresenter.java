/*
 * Loads the ads list for one student and ihId through HomeApi and hands the GetAdsList payload to
 * an AdsView. Errors go to a static no-op handler, so the view gets no call on failure.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.HomeApi;
import com.belneren.mexue.main.bean.GetAdsList;
import com.belneren.mexue.main.view.AdsView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class AdsPresenter extends BasePresenter {

    private AdsView view;

    public AdsPresenter(AdsView view) {
        this.view = view;
    }

    public void loadAdsList(String studentId, String ihId) {
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(HomeApi.class)
                .fetchAds("getAdsList", studentId, ihId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleAdsResponse, AdsPresenter::handleAdsError));
    }

    /**
     * Only a response whose isSuccess is true reaches the view, with getData cast to GetAdsList.
     * Any other result is dropped, again without any view call.
     */
    private void handleAdsResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onAdsLoaded((GetAdsList) response.getData());
        }
    }

    private static void handleAdsError(Throwable e1) throws Exception {
        // Failures are ignored
    }
}
