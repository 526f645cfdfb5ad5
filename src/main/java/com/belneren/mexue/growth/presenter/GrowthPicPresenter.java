package com.belneren.mexue.growth.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.growth.api.GrowthApi;
import com.belneren.mexue.growth.view.GrowthPicView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import d.a.c.c_2;
import d.a.f.g_2;

public class GrowthPicPresenter extends BasePresenter{
    private GrowthPicView view;

    public GrowthPicPresenter(GrowthPicView view) {
        super();
        this.view = view;
    }

    /**
     * Arguments go to getGrowthPics unchanged and in this order. start and pageSize are strings,
     * so callers convert the numbers themselves.
     */
    public void loadGrowthPics( String taskId, String type, String start, String pageSize, String schoolId, String userId) {
        c_2 disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class).getGrowthPics(taskId,type,start,pageSize,schoolId,userId)
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b((g_2<Response>) response -> handleResponse(response),
                        (g_2<Throwable>) throwable -> handleError(throwable)
                );
        compositeDisposable.a(disposable);
    }

    private void handleResponse(Response response) throws Exception {
        view.onGrowthPics(response);
    }

    /**
     * The error detail is discarded. The view gets an empty message.
     */
    private void handleError(Throwable e) throws Exception {
        view.getNetFail("");
    }
}
