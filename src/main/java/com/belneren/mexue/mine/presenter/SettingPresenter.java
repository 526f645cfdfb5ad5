/*
 * Submits a user's name, sex, birthday and avatar. On code "0", it echoes a caller-supplied
 * progress value to a ProgressCountView; other codes forward the server message, and thrown errors
 * call the message-less getNetFail.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.mine.view.ProgressCountView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

public class SettingPresenter extends BasePresenter {
    private ProgressCountView view;

    public SettingPresenter(ProgressCountView view) {
        this.view = view;
    }

    public void submitSetting(String userName,String sex,String birthday,String avatar,final int progress) {
        // The second and sixth modifyUser arguments are always sent as empty strings. progress
        // never reaches the server; the lambda captures it, so progress 50 yields
        // showProgressCount(50) on success.
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(MineApi.class)
                .modifyUser(userName,"",sex,birthday,avatar,"")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onSubmitSettingResult(progress, response),this::onSubmitSettingError));
    }

    /**
     * 提交结果
     */
    private void onSubmitSettingResult(final int progress, final Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.showProgressCount(progress);
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * 提交失败
     */
    private void onSubmitSettingError(Throwable e) throws Exception{
        view.getNetFail();
    }
}
