/*
 * Loads the album home data for a PrimaryGrowthCameraView2 by requesting "getMyAlbumIndex" from
 * GrowthApi. The response passes through handleResult and applySchedulers before onAlbumResult
 * hands a successful Response, unchanged, to onCameraLoaded.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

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

    public void loadAlbumIndex() {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(GrowthApi.class)
                .getGrowthCamera("getMyAlbumIndex")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onAlbumResult(response),
                        (Consumer<Throwable>) throwable -> onAlbumError(throwable));
        compositeDisposable.add(disposable);
    }

    /**
     * An unsuccessful response and a stream error both call getNetFail with an empty string, so
     * the view never gets the server message from this presenter and cannot tell the two failures
     * apart.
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
