/*
 * Sends a user id and a JSON string to MineInfoApi.getRemindList for an ArticleNotifyView, then
 * reports the result either to onArticleNotifyResult or to getNetFail.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.view.ArticleNotifyView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class ProfileUpdatePresenter extends BasePresenter {
    private ArticleNotifyView view;

    public ProfileUpdatePresenter(ArticleNotifyView view) {
        this.view = view;
    }
    /**
     * jsonInfo is forwarded as a plain string; this presenter neither builds nor checks the JSON.
     */
    public void updateInfo(String userId,String jsonInfo){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).getRemindList(userId,jsonInfo)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleUpdateResponse(response);

                }, throwable -> {
                    handleUpdateError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * isSuccess chooses between passing the whole Response on and showing its message.
     */
    private void handleUpdateResponse(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onArticleNotifyResult(response);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * Stream errors show the no-argument failure.
     */
    private void handleUpdateError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
