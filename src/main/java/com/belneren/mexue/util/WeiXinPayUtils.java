/*
 * WeChat variant of PayAbstructClass. It supplies the pay type "wx" and the Gson type for the
 * order response, and when an order arrives it builds a PayReq from the returned fields and hands
 * it to the WeChat SDK. The IWXAPI is created once per instance in the constructor.
 */
package com.belneren.mexue.util;

import android.app.Activity;

import com.android.http.RequestManager;
import com.google.gson.reflect.TypeToken;
import com.belneren.mexue.model.settiing.OrderInfo;
import com.belneren.mexue.model.settiing.WeChatPayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;

public class WeiXinPayUtils extends PayAbstructClass<WeChatPayResult> {
    private IWXAPI mIwxapi;

    public WeiXinPayUtils(Activity context, ReceiveSuccessMessageUtil.IPayListener payListener) {
        super(context, RequestManager.getInstance(), payListener);
        //初始化微信api
        mIwxapi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");

    }

    @Override
    protected void getOrderInfoSuccess(WeChatPayResult orderInfo, String orderNo) {
        // The receiver is set up with this order number and the payment listener before the
        // request is sent.
        mReceiveSuccessMessageUtil = new ReceiveSuccessMessageUtil
                (activity, orderNo, payListener);
        PayReq req = new PayReq();
        // Each field is copied exactly as the server returned it; the sign is computed over these
        // values, so changing any one here would make it fail to match.
        req.appId = orderInfo.getAppId();
        req.partnerId = orderInfo.getPartnerId();
        req.prepayId = orderInfo.getPrepayId();
        req.nonceStr = orderInfo.getNonceStr();
        req.timeStamp = orderInfo.getTimeStamp();
        req.packageValue = orderInfo.getPackageValue();
        req.sign = orderInfo.getSign();
        req.extData = orderInfo.getExtData();
        //发起微信支付
        mIwxapi.sendReq(req);
    }

    @Override
    protected Type getGsonTypeToken() {
        // The anonymous TypeToken subclass keeps the generic argument that erasure would drop from
        // a plain class literal, so Gson can build a WeChatPayResult inside OrderInfo.
        Type type = new TypeToken<OrderInfo<WeChatPayResult>>() {
        }.getType();
        return type;
    }

    @Override
    protected String getPayType() {
        return "wx";
    }


}
