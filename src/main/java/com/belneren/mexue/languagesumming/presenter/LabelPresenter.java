/*
 * Loads the reading library's labels and a single article through ReadingApi and reports them to a
 * ReadingLibraryView. Both loaders follow the same path: build the request, apply handleResult and
 * the schedulers, subscribe, and add the subscription to the inherited compositeDisposable. A
 * response flagged as unsuccessful sends its own message to getNetFail, while a thrown error sends
 * the net_error string resource.
 */
package com.belneren.mexue.languagesumming.presenter;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.languagesumming.api.ReadingApi;
import com.belneren.mexue.languagesumming.view.ReadingLibraryView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class LabelPresenter extends BasePresenter{
    private ReadingLibraryView view;

    public LabelPresenter(ReadingLibraryView view){
        this.view = view;
    }

    public void loadLabels(){
        // The returned instance is discarded; only the effect of this call before getRestAPI
        // matters.
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(ReadingApi.class)
                .getLibraryContent("label")
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe(response -> onLabelResult(response), e -> onLabelError(e));
        compositeDisposable.add(disposable);
    }
    private void onLabelResult(Response response) throws Exception{
        if(response.isSuccess()){
            view.onLibraryContentLoaded(response);
        }else {
            // getNetFail takes a message string here and a resource id in onLabelError, so the
            // view must accept both forms.
            view.getNetFail(response.getMsg());
        }
    }
    private void onLabelError(Throwable e) throws Exception{
        view.getNetFail(R.string.net_error);
    }

    /**
     * articleId is passed unchecked to getReadingLibrary along with the action "article".
     */
    public void loadArticle(String articleId){
        NetWorkManager.getInstance();
        Disposable disposable = NetWorkManager.getRestAPI(ReadingApi.class)
                .getReadingLibrary("article",articleId)
                .compose(ResponseTransformer.<Response>handleResult())
                .compose(schedulerProvider.<Response>applySchedulers())
                .subscribe(response -> onArticleResult(response), e -> onArticleError(e));
        compositeDisposable.add(disposable);
    }
    private void onArticleResult(Response response) throws Exception{
        if(response.isSuccess()){
            view.onReadingLibraryLoaded(response);
        }else {
            view.getNetFail(response.getMsg());
        }
    }
    private void onArticleError(Throwable e) throws Exception{
        view.getNetFail(R.string.net_error);
    }
}
