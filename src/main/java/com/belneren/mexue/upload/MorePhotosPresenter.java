/*
 * Loads a page of photos for a class and shows it on a MorePhotosView. classId, index, count and
 * flag go as strings under getMorePhotos; a successful response goes to showPhotos and a stream
 * error to showError.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.api.AlbumApi;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.contract.MorePhotosView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class MorePhotosPresenter extends BasePresenter {

    private MorePhotosView view;

    public MorePhotosPresenter(MorePhotosView view) {
        this.view = view;
    }

    public void loadMorePhotos(String classId,int index,int count,int flag) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(AlbumApi.class)
                .getMorePhotos("getMorePhotos",classId,String.valueOf(index),String.valueOf(count),String.valueOf(flag))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onPhotosLoaded(response),throwable -> onPhotosError(throwable));
                compositeDisposable.add(disposable);
    }

    private void onPhotosLoaded(Response response) throws Exception {
        // Unlike MoreVideosPresenter, an unsuccessful response is ignored here rather than shown
        // as an error, so the view stays unchanged.
        if (response.isSuccess()) {
            view.showPhotos(response);
        }
    }

    private void onPhotosError(Throwable throwable) throws Exception {
        view.showError();
    }
}
