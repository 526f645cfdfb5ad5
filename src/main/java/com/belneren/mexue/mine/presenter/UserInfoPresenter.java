/*
 * Loads the list of parents for the stored root user and switches the active child, pushing each
 * result into a ParentInfoView. Both flows share the NetWorkManager, transformer and
 * compositeDisposable pipeline. The list flow tests for code "0", while the switch flow uses
 * Response.isSuccess. Each falls back to the server message or a plain failure signal.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.bean.UserInfoRes;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.view.ParentInfoView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.UserInformation;

import java.util.List;

public class UserInfoPresenter extends BasePresenter {
    private ParentInfoView view;

    public UserInfoPresenter(ParentInfoView view) {
        this.view = view;
    }

    public void loadUserInfo(){
        // The root user id is read from UserInformation at call time, not when the presenter is
        // built.
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class)
                .getParentList(UserInformation.getInstance().getRootUserId())
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onUserInfoResult,this::onUserInfoError));
    }

    private void onUserInfoResult(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            // Raw cast: the element type of the data list is not checked here.
            view.showParents((List) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * 获取失败
     */
    private void onUserInfoError(Throwable e) throws Exception{
        view.getNetFail();
    }



    public void changeChild(String userId, String nameId) {
        // Passes the literal action "changeChild" with both ids; on success the returned data is
        // cast to UserInfoRes.
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class)
                .switchChild("changeChild", userId, nameId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onChangeChildResult,this::onChangeChildError));
    }

    private void onChangeChildResult(final Response response) throws Exception {
        if (response.isSuccess()) {
            view.showUserInfo((UserInfoRes) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * 获取失败
     */
    private void onChangeChildError(Throwable e) throws Exception{
        view.getNetFail();
    }
}
