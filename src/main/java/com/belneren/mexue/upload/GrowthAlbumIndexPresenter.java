/*
 * Loads the growth album index for a numeric id and updates a GrowthAlbumIndexView. The id is sent
 * as a string under the request name getMyGrowthAlbumIndex; after the shared transform and
 * schedulers, the result goes to showAlbumIndex or showError.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.api.AlbumApi;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.contract.GrowthAlbumIndexView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * <p>业务:成长相册首页</p>
 */

public class GrowthAlbumIndexPresenter extends BasePresenter{
    private GrowthAlbumIndexView view;

    public GrowthAlbumIndexPresenter(GrowthAlbumIndexView view) {
        this.view = view;
    }

    public void loadGrowthAlbumIndex(int id) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(AlbumApi.class)
                .getMyGrowthAlbumIndex("getMyGrowthAlbumIndex",String.valueOf(id))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onAlbumIndexLoaded(response), Throwable -> onAlbumIndexError(Throwable));
        compositeDisposable.add(disposable);
    }

    private void onAlbumIndexLoaded(Response response) throws Exception {
        // An unsuccessful response and a stream error both end in showError, so the view has a
        // single failure path.
        if (response.isSuccess()) {
            view.showAlbumIndex(response);
        } else {
            view.showError();
        }
    }

    private void onAlbumIndexError(Throwable throwable) throws Exception {
        view.showError();
    }
}
