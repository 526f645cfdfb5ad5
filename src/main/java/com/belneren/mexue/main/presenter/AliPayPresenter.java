/*
 * Drives an Alipay payment in three requests against IntegralPayApi, each reporting to an
 * AliPayCallback. requestOrder asks for an order ("getOrder") and hands the order string to
 * onAliPayOrderInfo; requestPay posts the intermediate step, whose result is ignored;
 * requestFinalResult queries "finalPayResult" and delivers an AlipayBackgroundResult to
 * onAliPayBackground. Every failure ends in onPayError, carrying the server message for an
 * unsuccessful response or the net_error resource string for a stream error. No method here calls
 * another, so the caller decides when each step is issued.
 */
package com.belneren.mexue.main.presenter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.IntegralPayApi;
import com.belneren.mexue.main.bean.AliPayOrderInfo;
import com.belneren.mexue.main.bean.AlipayBackgroundResult;
import com.belneren.mexue.main.view.AliPayCallback;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.tinker.SampleApplicationLike;

public class AliPayPresenter extends BasePresenter {

    private AliPayCallback view;

    public AliPayPresenter(AliPayCallback view) {
        this.view = view;
    }

    /**
     * 创建订单
     */
    public void requestOrder(String userId, String amount, String orderNo) {
        // Null and empty order numbers are both sent as "", so fetchAliPayOrder never receives null.
        if (TextUtils.isEmpty(orderNo)) {
            orderNo = "";
        }
        // The fixed "1.6" value is sent with both the order request and the final-result query.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(IntegralPayApi.class)
                .fetchAliPayOrder("getOrder", userId, "1.6", amount, orderNo)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onOrderResult(response),
                        (Consumer<Throwable>) throwable -> onOrderError(throwable));
        compositeDisposable.add(disposable);
    }

    private void onOrderResult(Response response) throws Exception {
        if (response.isSuccess()) {
            // The cast requires a successful order response to carry an AliPayOrderInfo; only its
            // getResult value is passed on, not the whole response.
            AliPayOrderInfo orderInfo = (AliPayOrderInfo) response.getData();
            view.onAliPayOrderInfo(orderInfo.getResult());
        } else {
            view.onPayError(response.getMsg());
        }
    }

    private void onOrderError(Throwable throwable) throws Exception {
        // Error text is read through SampleApplicationLike.mContext, so that context must already
        // be set when any request fails.
        view.onPayError(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
    }

    /**
     * 获取支付中间态
     */
    public void requestPay(String userId, String amount, String orderNo) {
        // payIntegral takes no method-name string, and orderNo is not replaced with "" here, so a
        // null value reaches it as given.
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(IntegralPayApi.class)
                .payIntegral(userId, amount, orderNo)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onPayResult(response),
                        (Consumer<Throwable>) throwable -> onPayError(throwable));
        compositeDisposable.add(disposable);
    }

    // 中间态结果无需处理
    private static void onPayResult(Response response) throws Exception {
    }

    private void onPayError(Throwable throwable) throws Exception {
        view.onPayError(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
    }

    /**
     * 获取终态
     */
    public void requestFinalResult(String orderNo) {
        Disposable disposable = NetWorkManager.getInstance().getRestAPI(IntegralPayApi.class)
                .checkPayResult("finalPayResult", orderNo, "1.6")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe((Consumer<Response>) response -> onFinalResult(response),
                        (Consumer<Throwable>) throwable -> onFinalError(throwable));
        compositeDisposable.add(disposable);
    }

    /**
     * A success casts the data to AlipayBackgroundResult; an unsuccessful response forwards the
     * server message instead of the net_error string used for stream errors.
     */
    private void onFinalResult(Response response) throws Exception {
        if (response.isSuccess()) {
            view.onAliPayBackground((AlipayBackgroundResult) response.getData());
        } else {
            view.onPayError(response.getMsg());
        }
    }

    private void onFinalError(Throwable throwable) throws Exception {
        view.onPayError(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
    }

}
