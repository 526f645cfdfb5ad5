/*
 * Requests the article-show data through the uploadReadAudio endpoint and passes the response to
 * an AudioUploadSuccessView. loadArticle builds the request chain and adds the subscription to the
 * inherited compositeDisposable. A response goes to onUploadAudioSuccess, and any error becomes
 * the net_error message.
 */
package com.belneren.mexue.languagesumming.presenter;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.languagesumming.api.ReadingApi;
import com.belneren.mexue.languagesumming.view.AudioUploadSuccessView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class ArticlePresenter extends BasePresenter {
    private AudioUploadSuccessView view;

    public ArticlePresenter(AudioUploadSuccessView view){
        this.view = view;
    }

    public void loadArticle(){
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(ReadingApi.class)
                .uploadReadAudio("articleShow")
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe(response -> onArticleResult(response), e -> onArticleError(e));
        compositeDisposable.add(disposable);
    }
    private void onArticleResult(Response response) throws Exception{
        // Unlike the other presenters here, this makes no isSuccess check: every response that
        // reaches this point is forwarded.
        view.onUploadAudioSuccess(response);
    }
    private void onArticleError(Throwable e) throws Exception{
        view.getNetFail(R.string.net_error);
    }
}
