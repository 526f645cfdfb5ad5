/*
 * Saves profile fields for the stored user through MineApi.modifyUser and reports to a
 * ProgressResultView, either through onProgressResult or through showProgress.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.mine.view.ProgressResultView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;

import io.reactivex.disposables.Disposable;

public class UserInfoSavePresenter extends BasePresenter {
    private ProgressResultView view;
    
    public UserInfoSavePresenter(ProgressResultView view) {
        this.view = view;
    }

    /**
     * The user id is read from SharedPreferenceUtil under USERID at call time, falling back to an
     * empty-string default. It is sent first, followed by the five fields in parameter order:
     * nick, schoolname, classname, cityname, areaname.
     */
    public void saveUserInfo(String nick,String schoolname,String classname,String cityname,String areaname){
        String userId = SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID,"");
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineApi.class).modifyUser(userId,nick,schoolname,classname,cityname,areaname)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleSaveResponse(response);

                }, throwable -> {
                    handleSaveError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Every response goes to onProgressResult without a code check, so the view decides what
     * counts as success.
     */
    private void handleSaveResponse(Response response) throws Exception {
        view.onProgressResult(response);
    }

    /**
     * Errors only call showProgress, and no message is passed on.
     */
    private void handleSaveError(Throwable throwable) throws Exception {
        ApiException error = (ApiException) throwable;
        view.showProgress();
    }
}
