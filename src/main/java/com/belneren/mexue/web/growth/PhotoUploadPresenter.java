/*
 * Downloads an image and decodes it into a Bitmap, and uploads a local file as a multipart form
 * part, reporting both to an UploadImageView. The download maps the raw ResponseBody bytes through
 * BitmapFactory, with no Response wrapper involved. The upload wraps the file and passes the reply
 * through ResponseTransformer.handleResult. Both add their Disposable to the inherited
 * compositeDisposable. Every stream error goes to the no-argument getNetFail.
 */
package com.belneren.mexue.web.growth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belneren.mexue.api.UploadApi;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.web.view.UploadImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;

public class PhotoUploadPresenter extends BasePresenter {

    private UploadImageView view;

    public PhotoUploadPresenter(UploadImageView view) {
        this.view = view;
    }

    public void downloadImage(String imagePath) {
        NetWorkManager manager = NetWorkManager.getInstance();
        // handleResult is not used here because the body is raw image bytes, not a wrapped
        // Response.
        Disposable disposable = manager.getRestAPI(UploadApi.class).downloadFile(imagePath)
                .compose(schedulerProvider.applySchedulers())
                .map(new Function<ResponseBody, Bitmap>() {

                    // The map sits after applySchedulers, so decoding runs on whatever thread that
                    // transformer delivers on. The later observeOn moves the Bitmap to the Android
                    // main thread before the view sees it.
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        return decodeBitmap((ResponseBody) responseBody);
                    }

                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        // decodeStream returns null when the bytes are not a decodable image, and
                        // that null is what this method returns.
                        Bitmap bitmap = BitmapFactory.decodeStream(
                                responseBody.byteStream());
                        if (bitmap != null) {
                            return bitmap;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onImageLoaded, this::onLoadError);
        compositeDisposable.add(disposable);
    }

    private void onImageLoaded(Bitmap bitmap) throws Exception {
        view.onImageBitmap(bitmap);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        view.getNetFail();
    }


    public void uploadImage(String path) {
        // The form part is named "file" and takes the file's own name. For example,
        // "/sdcard/a/b.jpg" is sent as "b.jpg".
        File file = new File(path);
        RequestBody imageRequest = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), imageRequest);

        NetWorkManager manager = NetWorkManager.getInstance();
        // The upload is posted to "/mobile/api/growth" with the action "uploadImg" and the value
        // "0".
        Disposable disposable = manager.getRestAPI(UploadApi.class)
                .uploadFileWithOrder("/mobile/api/growth", "uploadImg", "0", part)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onUploadResult, this::onUploadError);
        compositeDisposable.add(disposable);
    }

    /**
     * Only isSuccess is tested, so onUploadResult may receive null data.
     */
    private void onUploadResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onUploadResult((UpLoadFileBean) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    private void onUploadError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
