/*
 * Fetches one page of the photo album for a project and org and hands it to a
 * GrowthPhotoAlbumView. The int page and size become strings by concatenation, so page 2 with size
 * 20 is sent as "2" and "20". The view's onPhotoAlbum gets the response only when it succeeds and
 * carries data. Otherwise getNetFail gets the message, or no message when the request itself
 * fails.
 */
package com.belneren.mexue.web.growth;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.web.api.GrowthEvaluateApi;
import com.belneren.mexue.web.view.GrowthPhotoAlbumView;

import io.reactivex.disposables.Disposable;

public class UploadPhotosPresenter extends BasePresenter {

  private GrowthPhotoAlbumView view;

  public UploadPhotosPresenter(GrowthPhotoAlbumView view) {
    this.view = view;
  }

  public void uploadPhotos(String projectId, String orgId, int page, int size) {
    Disposable disposable =
        NetWorkManager.getRestAPI(GrowthEvaluateApi.class).fetchPhotoAlbum("getUploadPhotos", projectId, orgId, page + "", size + "")
            .compose(ResponseTransformer.handleResult())
            .compose(schedulerProvider.applySchedulers())
            .subscribe(this::onUploadResult, this::onUploadError);
    compositeDisposable.add(disposable);
  }

  private void onUploadResult(Response response) throws Exception {
    // A success with null data is treated as a failure, so onPhotoAlbum never receives a response
    // whose data is null.
    if (response.isSuccess() && response.getData() != null) {
      view.onPhotoAlbum(response);
    } else {
      view.getNetFail(response.getMsg());
    }
  }

  private void onUploadError(Throwable e) throws Exception {
    view.getNetFail();
  }
}
