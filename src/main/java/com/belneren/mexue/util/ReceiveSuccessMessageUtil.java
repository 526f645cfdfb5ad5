/*
 * Confirms a payment with the server after the client reports success, and retries a bounded
 * number of times before giving up. receivePaySuccess shows the "pay" loading dialog and posts a
 * finalPayResult query. MyRequestListener reads each answer and either shows the success dialog or
 * posts the query again, counting attempts in currentAccessTime. Once the count reaches
 * ACCESS_BACKGROUND_TIMES, the failure path shows a failure dialog and posts a payErrorLog request
 * with the last reason code. The counter, returnUrl and returnType are instance fields shared by
 * every request of one instance.
 */
package com.belneren.mexue.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.model.settiing.AlipayBackgroundResult;
import com.belneren.mexue.dialog.PayRemindDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.util.Map;

public class ReceiveSuccessMessageUtil {

    private Activity activity;

    /**
     * The ordinals of two enum constants serve as action ids, so the shared listener can tell a
     * result query from an error-log post.
     */
    private static final int ALIPayBackgroundResult = ConstulInfo.ActionNet.ALIPayBackgroundResult.ordinal();
    private static final int ALIPayBackgroundError = ConstulInfo.ActionNet.ALIPayBackgroundError.ordinal();
    /**
     * Both requests go to the same integral/pay endpoint under this base and differ only in the
     * "m" parameter.
     */
    private static final String payInterfaceUrl = UrlUtil.URL + "/mobile/api/";

    /**
     * Counts attempts for the current round. The failure path resets it to 0, and so does the
     * confirm button of a remind dialog.
     */
    private int currentAccessTime = 0;
    /**
     * The limit is checked before each post, so three queries go out: attempts 0, 1 and 2 post,
     * and a call with 3 takes the error path.
     */
    private static final int ACCESS_BACKGROUND_TIMES = 3;

    private RequestManager rmInstance;
    private IPayListener payListener;
    private String mOrderNo;
    private MyRequestListener myRequestListener;
    private Dialog errorDialog;
    /**
     * Taken from the first successful response that carries a non-empty value; later responses do
     * not overwrite it.
     */
    private String returnUrl;
    private int returnType;

    public ReceiveSuccessMessageUtil(Activity activity, String orderNo, IPayListener payListener) {
        this.myRequestListener = new MyRequestListener(orderNo);
        rmInstance = RequestManager.getInstance();
        this.payListener = payListener;
        this.activity = activity;
        mOrderNo = orderNo;
    }

    /**
     * Starts a fresh round at attempt 0 with no reason code.
     */
    public void receivePaySuccess() {
        ShowDialog.showDialog(activity, "pay");
        volleryBackgroundResult(mOrderNo);
    }

    private void volleryBackgroundResult(String orderId) {
        volleryBackgroundResult(orderId, 0, null);
    }

    /**
     * code gives the reason the previous attempt failed. It is "100" when the server says the
     * payment is not done yet, and "101" for a failed or unsuccessful response. It is sent only
     * once the limit is reached.
     */
    private void volleryBackgroundResult(String orderId, int currentNum, String code) {
        if (currentNum >= ACCESS_BACKGROUND_TIMES) {
            volleryBackgroundResultError(code, orderId);//i will deal with error
        } else {
            final RequestMap params = new RequestMapChild(activity);
            params.put("m", "finalPayResult");
            params.put("orderId", orderId);
            params.put("appVersion", Utils.getPagckVersion(activity));
            params.put("protocolVersion", "1.6");
            rmInstance.post(payInterfaceUrl + "integral/pay", params, myRequestListener, false, 30000, 0, ALIPayBackgroundResult);
        }
    }

    /**
     * Resets the counter first, so a later receivePaySuccess starts from zero. The error-log post
     * uses a different action id, and the listener acts on neither its response nor its failure.
     */
    private void volleryBackgroundResultError(String code, String orderId) {
        currentAccessTime = 0;
        ShowDialog.dismissDialog();
        showPayRemindDialog(activity, "支付失败", "支付遇到问题，请重新支付",
                R.drawable.my_wallet_payment_1, false, returnType);
        final RequestMap params = new RequestMapChild(activity);
        params.put("m", "payErrorLog");
        params.put("orderId", orderId);
        params.put("code", code);
        rmInstance.post(payInterfaceUrl + "integral/pay", params, myRequestListener, false, 30000, 1, ALIPayBackgroundError);
    }

    /**
     * The dialog is built lazily, once. Later calls find errorDialog non-null and do nothing, not
     * even show it again. Confirm reports a failed payment to the listener.
     */
    private void showErrorDialog() {
        if (errorDialog == null) {
            View diaView = View.inflate(activity, R.layout.dialog_pay_error, null);
            errorDialog = new Dialog(activity, R.style.dialog);
            errorDialog.setContentView(diaView);
            diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    errorDialog.dismiss();
                }
            });
            diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    errorDialog.dismiss();
                    if (payListener != null) {
                        payListener.onResult(false, returnUrl, returnType);
                    }
                }
            });
            errorDialog.show();
        }
    }

    public interface IPayListener {
        void onResult(boolean isSuccess, String returnUrl, int returnType);
    }

    /**
     * One listener instance serves every request of this object and carries the order number used
     * for retries.
     */
    private class MyRequestListener implements RequestManager.RequestListener {
        private String orderNo;

        public MyRequestListener(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // Only a failed result query triggers a retry. The pre-increment counts the failed
            // attempt before the limit check.
            if (actionId == ReceiveSuccessMessageUtil.this.ALIPayBackgroundResult) {
                volleryBackgroundResult(orderNo, ++currentAccessTime, "101");

            }
        }

        @Override
        public void onSuccess(String result, Map<String, String> headers, String url, int actionId) {
            Log.v("http result", result);
            final Gson gson = new Gson();
            JsonValidator jsonValidator = new JsonValidator();
            final boolean isJson = jsonValidator.validate(result);
            if (isJson) {
                if (actionId == ReceiveSuccessMessageUtil.this.ALIPayBackgroundResult) {
                    // The attempt is counted before its outcome is known, so a response that leads
                    // to another query passes the advanced count to the limit check.
                    currentAccessTime++;
                    if (result != null) {
                        JsonReader reader = new JsonReader(new StringReader(result));
                        AlipayBackgroundResult backgroundResult = gson.fromJson(reader, AlipayBackgroundResult.class);
                        if (backgroundResult.isSuccess()) {
                            returnType = backgroundResult.getResult().getReturnType();
                            if (TextUtils.isEmpty(returnUrl)) {
                                returnUrl = backgroundResult.getResult().getReturnUrl();
                            }
                            // The server's state string decides completion. "true" in any letter
                            // case ends the round with the success dialog, and anything else
                            // queries again with code "100".
                            if ("true".equalsIgnoreCase(backgroundResult.getResult().getState())) {
                                ShowDialog.dismissDialog();
                                showPayRemindDialog(activity, "支付成功", "", R.drawable.my_wallet_payment_2, true, returnType);
                            } else {
                                volleryBackgroundResult(orderNo, currentAccessTime, "100");
                            }
                        } else {
                            volleryBackgroundResult(orderNo, currentAccessTime, "101");
                        }
                    } else {
                        volleryBackgroundResult(orderNo, currentAccessTime, "101");
                    }
                }
            } else {
                if (actionId == ReceiveSuccessMessageUtil.this.ALIPayBackgroundResult) {
                    volleryBackgroundResult(orderNo, currentAccessTime, "101");
                }
            }

        }

        private void onVolleryBackgroundResultSuccess(String msg) {
            ShowDialog.dismissDialog();
            currentAccessTime = 0;
            if (payListener != null) {
                payListener.onResult(true, returnUrl, returnType);
            }
        }

    }

    /**
     * The confirm button with id sure_btn resets the counter and calls the listener with isSuccess
     * true, the current returnUrl and the returnType passed here. Clicks on other view ids are
     * ignored.
     */
    private void showPayRemindDialog(Context context, String title, String content, int drawable, boolean isSuccess, final int returnType) {
        PayRemindDialog dialog = new PayRemindDialog(context, title, content, drawable, isSuccess, returnType, new PayRemindDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View view, boolean ispaySuccess) {
                switch (view.getId()) {

                    case R.id.sure_btn:
                        currentAccessTime = 0;
                        if (payListener != null) {
                            payListener.onResult(true, returnUrl, returnType);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }
}
