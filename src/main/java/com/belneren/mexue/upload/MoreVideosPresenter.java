/*
 * Loads a page of videos for a class and shows it on a MoreVideosView. classId plus index and
 * count, converted to strings, go under getMoreVideos through the shared transform and schedulers,
 * and the subscription stays in compositeDisposable.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.api.AlbumApi;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.contract.MoreVideosView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class MoreVideosPresenter extends BasePresenter {

    private MoreVideosView view;

    public MoreVideosPresenter(MoreVideosView view) {
        this.view = view;
    }

    public void loadMoreVideos(String classId,int index,int count) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(AlbumApi.class)
                .getMoreVideos("getMoreVideos",classId,String.valueOf(index),String.valueOf(count))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onVideosLoaded(response), throwable -> onVideosError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onVideosLoaded(Response response) throws Exception {
        // An unsuccessful response and a stream error both lead to showError, so the view sees one
        // failure path.
        if (response.isSuccess()) {
            view.showVideos(response);
        }else {
            view.showError();
        }
    }

    private void onVideosError(Throwable throwable) throws Exception {
        view.showError();
    }
}
