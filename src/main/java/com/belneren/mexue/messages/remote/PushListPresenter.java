/*
 * Loads one page of push records through PushApi and hands the list to a PushListView, keeping the
 * subscription in the inherited compositeDisposable.
 */
package com.belneren.mexue.messages.remote;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.messages.view.PushListView;
import com.belneren.mexue.mine.bean.PushModel;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class PushListPresenter extends BasePresenter {

    /**
     * The page size is fixed: String.valueOf(10) yields "10", so callers choose only the page. The
     * data goes to showPushList without a success or null check.
     */
    public void loadPushList(String pageNum, final PushListView view) {
        Disposable disposable = NetWorkManager.getInstance()
                .getRestAPI(PushApi.class)
                .getPushList(pageNum, String.valueOf(10))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<Response<List<PushModel>>>() {
                    @Override
                    public void accept(Response<List<PushModel>> response) throws Exception {
                        view.showPushList(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Whatever the failure, the view gets the same fixed message text, not the
                        // exception's own message.
                        ApiException e = (ApiException) throwable;
                        view.getNetFail("网络连接异常！");
                    }
                });
        compositeDisposable.add(disposable);
    }
}
