/*
 * Fetches a class album for a numeric id and hands the outcome to a ClassAlbumView. loadClassAlbum
 * sends the request named getClassAlbum with the id as a string, passes it through
 * ResponseTransformer.handleResult() and the inherited schedulers, then routes a result to
 * showAlbum and any error to showError.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.api.AlbumApi;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.contract.ClassAlbumView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class ClassAlbumPresenter extends BasePresenter {
    private ClassAlbumView view;

    public ClassAlbumPresenter(ClassAlbumView view) {
        this.view = view;
    }

    public void loadClassAlbum(int id) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(AlbumApi.class)
                .getClassAlbum("getClassAlbum",String.valueOf(id))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onAlbumLoaded(response),throwable -> onAlbumError(throwable));
        // Holding the Disposable in the inherited compositeDisposable keeps a handle on the
        // running request.
        compositeDisposable.add(disposable);
    }

    /**
     * No isSuccess check happens here; whatever reaches this handler goes to the view as is.
     */
    private void onAlbumLoaded(Response response) throws Exception {
        view.showAlbum(response);
    }

    private void onAlbumError(Throwable throwable) throws Exception {
        view.showError();
    }
}
