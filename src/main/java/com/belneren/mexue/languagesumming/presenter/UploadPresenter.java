/*
 * Uploads a print record (media URL, query string and duration) through ReadingApi and reports the
 * outcome to an AudioUploadFailView. upload starts the request, onUploadResult separates
 * successful responses from server-side failures, and onUploadError handles errors raised in the
 * chain.
 */
package com.belneren.mexue.languagesumming.presenter;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.languagesumming.api.ReadingApi;
import com.belneren.mexue.languagesumming.view.AudioUploadFailView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class UploadPresenter extends BasePresenter {
    private AudioUploadFailView view;

    public UploadPresenter(AudioUploadFailView view){
        this.view = view;
    }

    /**
     * Sends an "upload" request with mediaUrl, queries and duration, and hands the chain to
     * compositeDisposable.
     */
    public void upload(String mediaUrl,String queries, String duration){
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(ReadingApi.class)
                .uploadPrintRecord("upload",mediaUrl,queries,duration)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe(response -> onUploadResult(response), e -> onUploadError(e));
        // Keeps the subscription in the inherited container that holds every request this
        // presenter starts.
        compositeDisposable.add(disposable);
    }
    private void  onUploadResult(Response response) throws Exception{
        if(response.isSuccess()){
            view.onPrintRecordUploaded(response);
        }else {
            // A failed response shows the server's message, while onUploadError below shows the
            // fixed net_error resource instead.
            view.getNetFail(response.getMsg());
        }
    }
    private void onUploadError(Throwable e) throws Exception{
        view.getNetFail(R.string.net_error);
    }
}
