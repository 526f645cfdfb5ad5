/*
 * Drives a payment from the order request to the result dialog, for either Alipay or WeChat.
 * requestPayOrder records the order number and pay type, shows a small loading dialog and asks
 * AliPayPresenter for order data. onAliPayOrderInfo then starts the WeChat SDK, or runs the Alipay
 * SDK on a new thread whose result returns through handler to the thread that built this object.
 * Payment results and server checks share orderNo, payAttempts, returnType and returnUrl. Several
 * methods cast context to BaseActivity, so it must be one.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.PayRemindDialog;
import com.belneren.mexue.main.bean.AliPayOrderInfoResult;
import com.belneren.mexue.main.bean.AlipayBackgroundResult;
import com.belneren.mexue.main.bean.PayBackResult;
import com.belneren.mexue.main.presenter.AliPayPresenter;
import com.belneren.mexue.main.view.AliPayCallback;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.widget.PayOnResultInterface;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付管理类
 */

public class PayManager implements AliPayCallback {
    /**
     * Message code that marks an Alipay SDK result posted to handler.
     */
    public static final int ALIPAY_RESULT_WHAT = 100;
    private Context context;
    private AliPayPresenter orderRequester;
    public Handler handler;
    /**
     * Counts server result checks. It is reset to 0 when the failure dialog is shown or when the
     * result dialog's confirm button is pressed.
     */
    public int payAttempts = 0;
    public PayOnResultInterface resultCallback;
    public String payType;
    /**
     * Only the first non-empty returnUrl from onAliPayBackground is kept; later results do not
     * overwrite it.
     */
    public String returnUrl;
    public String orderNo;
    public int returnType;

    public static final int MAX_FAILED_ATTEMPTS = 3;

    public PayManager(Context context, PayOnResultInterface resultCallback) {
        this.context = context;
        this.resultCallback = resultCallback;
        orderRequester = new AliPayPresenter(this);
        // A Handler built with no arguments binds to the Looper of the current thread. The
        // constructor must therefore run on a thread that has a Looper, usually the main thread,
        // or Handler throws.
        initHandler();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ALIPAY_RESULT_WHAT:
                        // msg.obj holds the Map that payV2 returned in invokeAlipaySdk.
                        PayBackResult result = new PayBackResult((Map) msg.obj);
                        result.getResult();
                        String status = result.getResultStatus();
                        // Every status, including success, is reported to the server as a
                        // "payResult" for orderNo before it is handled locally below.
                        orderRequester.requestPay("payResult", orderNo, status);
                        // "9000" goes on to handleFailure, which asks for the final result while
                        // fewer than MAX_FAILED_ATTEMPTS checks have been made. The statuses 8000,
                        // 4000, 6001 and 6002 each show one toast, and any other code shows
                        // nothing.
                        if (TextUtils.equals("9000", status)) { // 支付成功
                            handleFailure(orderNo, payAttempts, null);
                        } else {
                            if ("8000".equals(status)) {
                                ToastUtil.showToast(SampleApplicationLike.mContext.getResources().getString(R.string.pay_order_processing));
                            } else if ("4000".equals(status)) {
                                ToastUtil.showToast(SampleApplicationLike.mContext.getResources().getString(R.string.pay_order_fail));
                            } else if ("6001".equals(status)) {
                                ToastUtil.showToast(SampleApplicationLike.mContext.getResources().getString(R.string.pay_order_cancel));
                            } else if ("6002".equals(status)) {
                                ToastUtil.showToast(SampleApplicationLike.mContext.getResources().getString(R.string.net_error));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        };
    }

    /**
     * 支付订单
     */
    public void requestPayOrder(String ids, String dates, String paymentType) {
        orderNo = ids;
        // The dates argument is stored as payType, and onAliPayOrderInfo compares payType with
        // "wx" to choose WeChat.
        this.payType = dates;
        ((BaseActivity) context).showSmallDialog();
        orderRequester.requestOrder(ids, dates, paymentType);
    }

    public void payWithAlipay(AliPayOrderInfoResult orderInfo) {
        // The SDK call runs off the calling thread, and its result comes back through handler
        // instead of being handled here.
        Runnable payRunnable = () -> invokeAlipaySdk(orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调用支付宝sdk
     */
    private void invokeAlipaySdk(AliPayOrderInfoResult orderInfo) {
        PayTask alipay = new PayTask((BaseActivity) context);
        Map<String, String> result = alipay.payV2(orderInfo.getOrderInfo(), true);
        Message msg = new Message();
        msg.what = ALIPAY_RESULT_WHAT;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * 调用微信sdk
     */
    public void payWithWechat(AliPayOrderInfoResult wechatOrderInfo) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "");
        PayReq request = new PayReq();
        request.appId = wechatOrderInfo.getAppId();
        request.partnerId = wechatOrderInfo.getPartnerId();
        request.prepayId = wechatOrderInfo.getPrepayId();
        request.nonceStr = wechatOrderInfo.getNonceStr();
        request.timeStamp = wechatOrderInfo.getTimeStamp();
        request.packageValue = wechatOrderInfo.getPackageValue();
        request.sign = wechatOrderInfo.getSign();
        request.extData = wechatOrderInfo.getExtData();
        iwxapi.sendReq(request);
    }


    @Override
    public void onAliPayOrderInfo(AliPayOrderInfoResult orderInfo) {
        ((BaseActivity) context).dismissSmallDialog();
        // A null result is dropped after the dialog closes, and so is a result missing the field
        // the chosen SDK needs: appId for WeChat, orderInfo for Alipay.
        if (orderInfo != null) {
            if ("wx".equals(payType)) { // 微信支付
                if (!TextUtils.isEmpty(orderInfo.getAppId()))
                    payWithWechat(orderInfo);
            } else { // 支付宝支付
                if (!TextUtils.isEmpty(orderInfo.getOrderInfo()))
                    payWithAlipay(orderInfo);
            }
        }
    }

    @Override
    public void onPayError(String msg) {
        ((BaseActivity) context).dismissSmallDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onAliPayBackground(AlipayBackgroundResult orderInfo) {
        if (orderInfo != null) {
            // Each background result counts as one attempt before its state is checked.
            payAttempts++;
            returnType = orderInfo.getResult().getReturnType();
            if (TextUtils.isEmpty(returnUrl))
                returnUrl = orderInfo.getResult().getReturnUrl();
            boolean state = orderInfo.getResult().getState();
            if (state) {
                showResultDialog(context, context.getResources().getString(R.string.pay_order_success), "", R.drawable.my_wallet_payment_2, true, returnType);
            } else {
                handleFailure(orderNo, payAttempts, "");
            }
        }
    }

    /**
     * With MAX_FAILED_ATTEMPTS at 3, attempts 1 and 2 ask the presenter again for the final result
     * of orderNo. Attempt 3 or higher shows the failure dialog, which also resets the count.
     */
    public void handleFailure(String orderNo, int payAttempt, String errorLog) {
        if (payAttempt >= MAX_FAILED_ATTEMPTS) {
            showFailureDialog(errorLog, orderNo);
        } else {
            orderRequester.requestFinalResult(orderNo);
        }
    }

    private void showFailureDialog(String errorLog, String orderNo) {
        payAttempts = 0;
        showResultDialog(context, context.getResources().getString(R.string.pay_fail), context.getResources().getString(R.string.pay_order_fail_problem), R.drawable.my_wallet_payment_1, false, returnType);
        // Sends errorLog to the server under the "payErrorLog" action for this order.
        orderRequester.requestPay("payErrorLog", orderNo, errorLog);
    }

    private void showResultDialog(Context context, String resultText, String detailText, int imageResId, boolean isSuccess, int returnType) {
        PayRemindDialog payRemindDialog = new PayRemindDialog(context, resultText, detailText, imageResId, isSuccess, returnType, new PayRemindDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View v, boolean isChecked) {
                // Only the confirm button reports the result; any other view passed in leaves
                // payAttempts and the callback untouched.
                if (v.getId() == R.id.sure_btn) {
                    payAttempts = 0;
                    resultCallback.onResult(returnUrl, returnType);
                }
            }
        });
        payRemindDialog.show();
    }
}
