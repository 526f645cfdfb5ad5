package com.belneren.mexue.growth.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.growth.api.GrowthApi;
import com.belneren.mexue.growth.view.HonorRuleView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import d.a.c.c_2;
import d.a.f.g_2;

public class GrowthMedalPresenter extends BasePresenter {
    private HonorRuleView view;

    public GrowthMedalPresenter(HonorRuleView view) {
        super();
        this.view = view;
    }

    /**
     * Sends the fixed uri "findGrowthMedalRule". Success goes to view.onHonorRule and any error to
     * view.getNetFail.
     */
    public void loadMedalRule() {
        String uri = "findGrowthMedalRule";
        c_2 disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class).getGrowthMedalRule(uri)
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b((g_2<Response>) response -> handleResponse(response),
                        (g_2<Throwable>) throwable -> handleError(throwable)
                );
        compositeDisposable.a(disposable);
    }

    private void handleResponse(Response response) throws Exception {
        view.onHonorRule(response);
    }

    /**
     * The throwable is dropped. The view only gets an empty message, never the cause.
     */
    private void handleError(Throwable e) throws Exception {
        view.getNetFail("");
    }
}
