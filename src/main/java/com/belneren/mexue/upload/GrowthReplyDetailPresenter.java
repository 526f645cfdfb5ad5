/*
 * Fetches the reply and like detail of one growth item and passes it to a GrowthReplyDetailView.
 * loadReplyAndLikeDetail sends gtId under the request name getGrowthReplyAndLikeDetail through
 * GrowthApi.fetchGrowthDetail. It then forwards the response to onReplyAndLikeDetailLoaded and any
 * error to getNetFail with an empty message.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.view.GrowthReplyDetailView;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * <p>业务:成长故事评论点赞的详情</p>
 */

public class GrowthReplyDetailPresenter extends BasePresenter{
    private GrowthReplyDetailView view;

    public GrowthReplyDetailPresenter(GrowthReplyDetailView view) {
        this.view = view;
    }

    public void loadReplyAndLikeDetail(String gtId) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(GrowthApi.class)
                .fetchGrowthDetail("getGrowthReplyAndLikeDetail",gtId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onReplyAndLikeDetailLoaded(response),
                        throwable -> onReplyAndLikeDetailError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onReplyAndLikeDetailLoaded(com.belneren.mexue.network.response.Response response) throws Exception {
        // No isSuccess check happens here; whatever reaches this handler goes to the view
        // unchanged.
        view.onReplyAndLikeDetailLoaded(response);
    }

    private void onReplyAndLikeDetailError(Throwable throwable) throws Exception {
        view.getNetFail("");
    }
}
