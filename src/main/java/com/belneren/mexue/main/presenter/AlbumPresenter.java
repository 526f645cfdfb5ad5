package com.belneren.mexue.main.presenter;

import com.belneren.mexue.api.GrowthApi;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.view.PrimaryGrowthCameraView2;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * 我的相册首页数据
 */

public class AlbumPresenter extends BasePresenter {

    private PrimaryGrowthCameraView2 view;

    public AlbumPresenter(PrimaryGrowthCameraView2 view) {
        this.view = view;
    }

    /**
     * The request carries only the method name and no user or class id.
     */
    public void loadAlbumIndex() {
        d.a.c.c_2 disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class)
                .getMyAlbumIndex("getMyAlbumIndex")
                .a(ResponseTransformer.handleResult())
                .a(schedulerProvider.applySchedulers())
                .b((d.a.f.g_2<Response>) response -> onAlbumResult(response),
                        (d.a.f.g_2<Throwable>) throwable -> onAlbumError(throwable));
        compositeDisposable.a(disposable);
    }

    /**
     * A failed reply and a transport error both call getNetFail(""). The view cannot tell them
     * apart, and no server message is shown.
     */
    private void onAlbumResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onCameraLoaded(response);
        } else {
            view.getNetFail("");
        }
    }

    private void onAlbumError(Throwable throwable) throws Exception {
        view.getNetFail("");
    }
}
