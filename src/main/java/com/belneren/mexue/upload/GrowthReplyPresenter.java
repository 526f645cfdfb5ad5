/*
 * Pages through the replies and likes of one exchange and reports to the nested GrowthReplyView.
 * loadReplyAndLike sends exchangeId, the index and count as strings, and an empty final argument,
 * under getGrowthReplyAndLike. Results go to onReplyAndLikeData; errors are taken as ApiException
 * and their code goes to onReplyAndLikeFail.
 */
package com.belneren.mexue.upload;

import io.reactivex.disposables.Disposable;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.growth.bean.PrimaryGrowthMessageBean;
import com.belneren.mexue.main.api.GrowthApi;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

/**
 * <p>业务:点赞 评论</p>
 */

public class GrowthReplyPresenter extends BasePresenter {

    private GrowthReplyView view;

    public GrowthReplyPresenter(GrowthReplyView view) {
        this.view = view;
    }

    public void loadReplyAndLike(String exchangeId,int index,int count) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(GrowthApi.class)
                .fetchGrowthMessages("getGrowthReplyAndLike",exchangeId,String.valueOf(index),String.valueOf(count),"")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onReplyAndLikeLoaded(response), throwable -> onReplyAndLikeError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onReplyAndLikeLoaded(Response<PrimaryGrowthMessageBean> response) throws Exception {
        view.onReplyAndLikeData(response);
    }

    private void onReplyAndLikeError(Throwable throwable) throws Exception {
        // The error is treated as an ApiException so the view gets a code string rather than the
        // raw Throwable.
        ApiException exception = (ApiException) throwable;
        view.onReplyAndLikeFail(exception.getCode());
    }

    /**
     * Callback contract for the screen: one method for the page data, one for the failure code.
     */
    public interface GrowthReplyView {
        void onReplyAndLikeData(Response<PrimaryGrowthMessageBean> result);
        void onReplyAndLikeFail(String code);

    }
}
