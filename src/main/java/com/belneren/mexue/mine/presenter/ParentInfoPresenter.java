/*
 * Loads a list from MineApi.queryChildList for the stored user id and hands it to a
 * UserInfoListPresenter view.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.mine.view.UserInfoListPresenter;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

import io.reactivex.disposables.Disposable;

public class ParentInfoPresenter extends BasePresenter {
    private UserInfoListPresenter view;

    public ParentInfoPresenter(UserInfoListPresenter view) {
        this.view = view;
    }

    /**
     * The user id is read from SharedPreferenceUtil under USERID at call time, so an id saved
     * later is picked up; if nothing is stored, the call falls back to the empty default.
     */
    public void loadParentInfo(){
        String userId = SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID,"");
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineApi.class).queryChildList(userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleParentResponse(response);

                }, throwable -> {
                    handleParentError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * There is no code check, so every response goes to onUserInfoListResult.
     */
    private void handleParentResponse(Response response) throws Exception {
        view.onUserInfoListResult(response);
    }

    /**
     * Errors only call showProgress; no failure detail reaches the view.
     */
    private void handleParentError(Throwable throwable) throws Exception {
        ApiException error = (ApiException) throwable;
        view.showProgress();
    }
}
