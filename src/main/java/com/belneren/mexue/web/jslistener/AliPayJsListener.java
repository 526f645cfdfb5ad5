/*
 * Starts a payment requested by the web page and routes its outcome back. onAction splits the
 * page's comma-separated payload and creates a PayManager with this listener as its result sink.
 * It then wipes the WebView's history, cache and form data and asks PayManager to request the
 * order. onResult either reloads a page URL or moves to MyCourseActivity, while a receiver
 * registered in the constructor handles the wx result broadcast using the orderId and payHelper
 * left by the last onAction. The owner must call unregisterReceiver to undo the registration.
 */
package com.belneren.mexue.web.jslistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mine.activity.MyCourseActivity;
import com.belneren.mexue.util.AppUtils;
import com.belneren.mexue.util.PayManager;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.MexueWebView;
import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.widget.PayOnResultInterface;

public class AliPayJsListener extends WebCallbackAdapter implements PayOnResultInterface {
    /**
     * 保存订单号
     */
    private String orderId;
    /**
     * 微信支付监听
     */
    private WeiXinPaySuccessBroadcastReceiver receiver = new WeiXinPaySuccessBroadcastReceiver();

    /**
     * 支付帮助类
     */
    private PayManager payHelper;

    public AliPayJsListener(Context context, MexueWebView webView) {
        super(context, webView);
        // Listens for the com.mexue.wxpay action; from API 33 the receiver is registered as not
        // exported, so other apps cannot deliver this action to it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mexue.wxpay");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onAction(int id, String payData) {
        if (TextUtils.isEmpty(payData)) {
            return;
        }
        String[] result = payData.split(",");
        // Needs at least five fields: "a,b,c,ORD1,wx" gives order id ORD1 and channel wx. A sixth
        // field, when present, is passed as the third argument of requestPayOrder, otherwise null
        // is passed.
        if (result.length < 5) {
            return;
        }
        // 定单id
        orderId = result[3];
        /**
         * 支付渠道，微信为wx
         */
        String channel = result[4];
        // orderId is already overwritten at this point, even when the wx check below returns early
        // without creating a new PayManager.
        if ("wx".equals(channel)) {
            if (!AppUtils.isAppInstalled(context, "com.tencent.mm")) {
                ToastUtil.showToast("没有安装微信");
                return;
            } else {
                payHelper = new PayManager(context, this);
            }
        } else {
            payHelper = new PayManager(context, this);
        }

        // Runs only after a PayManager exists, so a payload rejected above leaves the page's
        // history and cache intact.
        webView.clearHistory();
        // 清除缓存记录
        webView.clearCache(true);
        // 清除表单数据
        webView.clearFormData();

        // 请求统一支付。第一个参数为具体每笔订单的订单号，第二个参数为支付渠道。
        if (result.length > 5) {
            payHelper.requestPayOrder(orderId, channel, result[5]);
        } else {
            payHelper.requestPayOrder(orderId, channel, null);
        }
    }

    @Override
    public void onResult(String url, int pay) {
        // Codes 0 and 2 reload the given URL in the page when one is supplied; 1 opens the course
        // list and closes the host, which must be a BaseActivity; any other code does nothing.
        switch (pay) {
            case 0:
            case 2:
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
                break;
            case 1:
                Intent intent = new Intent(context,
                        MyCourseActivity.class);
                context.startActivity(intent);
                ((BaseActivity) context).finish();
                break;
            default:
                break;
        }
    }

    /**
     * 解绑广播接受
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public class WeiXinPaySuccessBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before any accepted onAction are dropped. A missing code
            // extra reads as -100 and falls to the last branch, which shows the failure text
            // followed by -100. -2 shows the cancel text, and 0 hands the order id to
            // payHelper.handleFailure.
            if (payHelper != null) {
                int result = intent.getIntExtra("code", -100);
                if (result == 0) {
                    payHelper.handleFailure(orderId, 0, "" + result);
                } else if (result == -2) {
                    ToastUtil.showToast(context.getResources().getString(R.string.pay_order_cancel));
                } else {
                    ToastUtil.showToast(context.getResources().getString(R.string.pay_order_fail_code) + result);
                }
            }
        }
    }
}
