/*
 * Calls MineInfoApi.removeParent with a single id for a GeneralMsgView and shows the
 * GeneralMsgBean it returns.
 */
package com.belneren.mexue.mine.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mine.api.MineInfoApi;
import com.belneren.mexue.mine.bean.GeneralMsgBean;
import com.belneren.mexue.mine.view.GeneralMsgView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

public class GeneralMsgPresenter extends BasePresenter {
    private GeneralMsgView view;

    public GeneralMsgPresenter(GeneralMsgView view) {
        this.view = view;
    }

    /**
     * beanId is the only argument sent to removeParent.
     */
    public void loadGeneralMsg(String beanId){
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(MineInfoApi.class).removeParent(beanId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleMsgResponse(response);

                }, throwable -> {
                    handleMsgError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Success needs the code to be exactly "0". The data is then cast to GeneralMsgBean, so
     * removeParent must return that type in getData.
     */
    private void handleMsgResponse(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.showGeneralMsg((GeneralMsgBean) response.getData());
        } else {
            view.getNetFail(response.getMsg());
        }
    }

    /**
     * Stream errors show the no-argument failure.
     */
    private void handleMsgError(Throwable throwable) throws Exception {
        view.getNetFail();
    }
}
