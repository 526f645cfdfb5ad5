/*
 * Fetches one page of orders of a given type and passes the result to its OrderListView. The
 * request goes through the response transformer and the BasePresenter schedulers. The subscription
 * is kept in compositeDisposable, and errors become getNetFail.
 */
package com.belneren.mexue.mall.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.mall.api.ProductApi;
import com.belneren.mexue.mall.view.OrderListView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

/**
 * 我的订单序列presenter
 */

public class OrderListPresenter extends BasePresenter {
    private OrderListView view;

    public OrderListPresenter(OrderListView view) {
        this.view = view;
    }

    public void loadOrders(String type,int pageNum,int pageSize){
         // pageNum and pageSize are turned into strings by concatenation because the API takes
         // string query values; for example, page 2 of size 20 sends "2" and "20".
         Disposable disposable = NetWorkManager.getInstance().getRestAPI(ProductApi.class).queryOrders("",type,pageNum+"",pageSize+"")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> onSuccess(response), throwable -> onFailure(throwable));
        compositeDisposable.add(disposable);
    }

    private void onSuccess(Response response) throws Exception {
        // The whole response wrapper, not just the list, is handed to the view.
        view.showOrders(response);
    }
    private void onFailure(Throwable e) throws Exception {
        view.getNetFail();
    }
}
