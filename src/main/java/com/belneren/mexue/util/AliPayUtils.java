/*
 * Runs the Alipay step of a payment on top of PayAbstructClass. When the order info arrives,
 * getOrderInfoSuccess creates a ReceiveSuccessMessageUtil for the order and starts a background
 * thread that calls PayTask.pay with the order string. That thread posts the order number and raw
 * result as PAY_FLAG to MyHandler. MyHandler reports the status code to the server, hands off to
 * the success util on "9000", and otherwise dismisses the dialog and shows a toast for known
 * codes. getGsonTypeToken and getPayType supply the type OrderInfo<AliPayOrderInfoResult> and the
 * string "ali" to the base class.
 */
package com.belneren.mexue.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.reflect.TypeToken;
import com.belneren.mexue.model.settiing.AliPayOrderInfoResult;
import com.belneren.mexue.model.settiing.OrderInfo;
import com.belneren.mexue.model.settiing.PayResult;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;

public class AliPayUtils extends PayAbstructClass<AliPayOrderInfoResult> {


    /**
     * The Handler binds to the Looper of the thread that constructs AliPayUtils, and payment
     * results are handled on that thread.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private static final int PAY_FLAG = 0x1001;
    private static final int AliPayResultRecord = ConstulInfo.ActionNet.ALIPayResultRecord.ordinal();

    /**
     * The class is static and holds a WeakReference, so pending messages do not keep AliPayUtils
     * alive; if it has already been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AliPayUtils> mAliPayUtilsCreator;

        public MyHandler(AliPayUtils aliPayUtils) {
            this.mAliPayUtilsCreator = new WeakReference<>(aliPayUtils);
        }

        @Override
        public void handleMessage(Message msg) {
            AliPayUtils aliPayUtils = mAliPayUtilsCreator.get();
            if (aliPayUtils != null) {
                switch (msg.what) {
                    case PAY_FLAG:
                        // The sender fixes the array order: index 0 is the order number and index
                        // 1 is the raw pay result.
                        String[] msgContent = (String[]) msg.obj;
                        String result = msgContent[1];
                        String orderNo = msgContent[0];
                        PayResult payResult = new PayResult(result);
                        String resultStatus = payResult.getResultStatus();
                        // The status is reported to the server for every outcome, success or not,
                        // before the UI reacts.
                        aliPayUtils.volleryAlipayResult(resultStatus, orderNo);
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 判断resultStatus 为9000则代表支付成功
                            aliPayUtils.mReceiveSuccessMessageUtil.receivePaySuccess();

                        } else {
                            // Status codes other than the four listed below get no toast, only the
                            // dismissed dialog.
                            ShowDialog.dismissDialog();
                            // 判断resultStatus 为非9000则代表可能支付失败
                            // "8000"代表支付结果还在等待确认
                            if ("8000".equals(resultStatus)) {
                                ToastUtil.showToast(aliPayUtils.activity, "您的订单正在处理中");
                            }
                            // "4000"代表支付失败
                            else if ("4000".equals(resultStatus)) {
                                ToastUtil.showToast(aliPayUtils.activity, "您的订单支付失败");
                            }
                            // "6001"代表用户中途取消
                            else if ("6001".equals(resultStatus)) {
                                ToastUtil.showToast(aliPayUtils.activity, "\t您中途取消了订单");
                            }
                            // "6002"代表网络连接出错
                            else if ("6002".equals(resultStatus)) {
                                ToastUtil.showToast(aliPayUtils.activity, "网络连接出错");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public AliPayUtils(Activity activity, ReceiveSuccessMessageUtil.IPayListener listener) {
        super(activity, RequestManager.getInstance(), listener);
    }


    @Override
    protected void getOrderInfoSuccess(AliPayOrderInfoResult aliPayOrderInfoResult, final String orderNo) {
        final String orderInfo = aliPayOrderInfoResult.getOrderInfo();
        // An empty order string goes to getOrderInfoError with null, and no payment is started.
        if (TextUtils.isEmpty(orderInfo)) {
            getOrderInfoError(null);
        } else {
            // This must be assigned before the thread starts, because the handler calls
            // receivePaySuccess on it when the status is "9000".
            mReceiveSuccessMessageUtil = new ReceiveSuccessMessageUtil(activity, orderNo, payListener);

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    // pay blocks until Alipay returns, which is why it runs on its own thread
                    // rather than the handler's.
                    String result = alipay.pay(orderInfo, false);
                    Message msg = new Message();
                    msg.what = PAY_FLAG;
                    String[] msgContent = {orderNo, result};
                    msg.obj = msgContent;
                    mHandler.sendMessage(msg);
                }
            };

            // 在后台线程发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Posts the status code and order id to payInterfaceUrl + "integral/pay". All three listener
     * callbacks are empty, so the outcome of this report is not acted on.
     */
    private void volleryAlipayResult(String result, String orderId) {
        final RequestMap params = new RequestMapChild(activity);
        params.put("m", "payResult");
        params.put("orderId", orderId);
        params.put("code", result);
        rmInstance.post(payInterfaceUrl + "integral/pay", params,
                new RequestManager.RequestListener() {

                    @Override
                    public void onSuccess(String response,
                                          Map<String, String> headers, String actionUrl, int id) {

                    }

                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onError(String volleyError, String actionUrl, int id) {

                    }
                }, false, ConstulInfo.TIMEOUTCOUNT,
                ConstulInfo.RETRYTIMES, AliPayResultRecord);
    }

    @Override
    protected Type getGsonTypeToken() {
        // The anonymous subclass keeps the generic argument, so the full parameterized type is
        // available at runtime.
        return new TypeToken<OrderInfo<AliPayOrderInfoResult>>() {
        }.getType();
    }

    @Override
    protected String getPayType() {
        return "ali";
    }
}
