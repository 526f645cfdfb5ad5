/*
 * Fetches child info and app upgrade info from the server and hands each result to a ChildView.
 * Both requests go through NetWorkManager's REST proxy, ResponseTransformer.handleResult and the
 * scheduler transformer. Their Disposables go into the compositeDisposable inherited from
 * BasePresenter. The success handlers pass the whole Response on without checking its code, and
 * both error handlers show the same localized net_error string.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineApi;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.view.ChildView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.tinker.SampleApplicationLike;

public class AccountInfoPresenter extends BasePresenter {
    private ChildView view;

    public AccountInfoPresenter(ChildView view) {
        this.view = view;
    }

    public void loadChildInfo(){
        // Sends the "getChildInfo" action; the subscription is added to compositeDisposable so the
        // base presenter can dispose of it.
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class)
                .getSetting("getChildInfo")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onChildInfoResult,this::onChildInfoError));
    }

    private void onChildInfoResult(Response response) throws Exception {
        view.onChildResult(response);
    }

    /**
     * 获取失败
     */
    private void onChildInfoError(Throwable e) throws Exception{
        // The Throwable is not inspected, so any failure yields the generic net_error text, read
        // through the application-wide context.
        view.getNetFail(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
    }

    /**
     * app升级信息
     */
    public void checkUpdate() {
        // Passes the literal values "checkUpdate" and "parent" to getVersionInfo.
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(MineApi.class)
                .getVersionInfo("checkUpdate","parent")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::onCheckUpdateResult,this::onCheckUpdateError));
    }

    private void onCheckUpdateResult(Response response) throws Exception {
        view.onAppUpDataResult(response);
    }

    /**
     * 获取失败
     */
    private void onCheckUpdateError(Throwable e) throws Exception{
        view.getNetFail(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
    }
}
