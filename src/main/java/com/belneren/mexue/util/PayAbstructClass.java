/*
 * Base class for payment flows that fetch an order from the server before paying. pay() shows a
 * dialog, builds the request parameters and posts to the integral/pay endpoint, tagging the
 * request with an action id. The inner listener checks that the response is JSON and parses it
 * with a subclass-supplied Gson type into OrderInfo<T>. It then calls either getOrderInfoSuccess
 * with the payload or getOrderInfoError. Subclasses provide the pay type and the type token.
 * setBussinessType must be called before pay for the business type to be sent.
 */
package com.belneren.mexue.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.model.settiing.OrderInfo;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class PayAbstructClass<T> {

	/**
	 * The ordinal of the enum constant serves as the request's action id. The listener compares
	 * incoming actionId against it and ignores responses for any other id.
	 */
	private static final int AliPayOrderInfo = ConstulInfo.ActionNet.ALIPayOrderInfo.ordinal();
	
	protected static final String payInterfaceUrl = UrlUtil.URL+"/mobile/api/";

	protected Activity activity;
	
	protected RequestManager rmInstance;

	private MyRequestListener myRequestListener;

	public ReceiveSuccessMessageUtil mReceiveSuccessMessageUtil;
	
	private String bussinessType;
	protected ReceiveSuccessMessageUtil.IPayListener payListener;
	public PayAbstructClass(Activity activity, RequestManager rmInstance, ReceiveSuccessMessageUtil.IPayListener listener) {
		this.rmInstance = rmInstance;
		this.activity = activity;
		this.payListener = listener;
	}
	
	public void pay(String orderId) {
		ShowDialog.showDialog(activity, "pay");
		// A new listener is created on each call so it captures this orderId. The id is handed
		// back to getOrderInfoSuccess as orderNo.
		myRequestListener = new MyRequestListener(orderId);
		RequestMap params = new RequestMapChild(activity);
		params.put("m", "getOrder");
		params.put("orderId", orderId);
		params.put("appVersion", Utils.getPagckVersion(activity));
		params.put("protocolVersion", "1.6");
		params.put("appType", "parent");
		params.put("payType", getPayType());
		// The business type is optional: the parameter is sent only when it is non-null and
		// non-empty.
		if(!TextUtils.isEmpty(getBussinessType())){
			params.put("bussinessType", getBussinessType());
		}
		// The final argument tags the request with AliPayOrderInfo, which is what routes its
		// response through the actionId checks below.
		rmInstance.post(payInterfaceUrl+"integral/pay",params, myRequestListener, false, 30000, 1, AliPayOrderInfo);
	}
	
	/** 订单返回成功，获取订单信息调用处理，返回Activity展示*/
	protected abstract void getOrderInfoSuccess(T info, String orderNo);
	
	
	/** 订单获取失败*/
	protected void getOrderInfoError(String msg){
		ShowDialog.dismissDialog();
		// A null message, from a non-JSON reply, a failed request or an empty result, is replaced
		// with a generic "order fetch failed, please retry" text.
		if(msg==null){
			msg = "订单获取失败，请重试！";
		}
		ToastUtil.showToast(activity, msg);
	}
	
	/**
	 * The returned Type must describe OrderInfo<T>, because the parsed object is cast to that type
	 * without a check.
	 */
	protected abstract Type getGsonTypeToken();
	
	protected abstract String getPayType();
	
	private class MyRequestListener implements RequestManager.RequestListener{
		private String orderNo;
		
		
		public MyRequestListener(String orderNo) {
			this.orderNo=orderNo;
		}
		
		@Override
		public void onRequest() {
		}
		@Override
		public void onSuccess(String result, Map<String, String> headers,
				String url, int actionId) {
			Log.v("http result", result);
			ShowDialog.dismissDialog();
			Gson gson = new Gson();
			JsonValidator jsonValidator = new JsonValidator();
			boolean jsonMark = jsonValidator.validate(result);
			// Any non-JSON body, such as an HTML error page, is reported as a fetch failure
			// instead of being parsed.
			if (!jsonMark) {// 返回数据为非json数据
				if (actionId == AliPayOrderInfo) {
					getOrderInfoError(null);
				}
				
				return;
			}
			if (actionId == AliPayOrderInfo) {// 订单信息
				if(result != null) {
					JsonReader reader = new JsonReader(new StringReader(result));
					Type orderType = getGsonTypeToken();
					@SuppressWarnings("unchecked")
					OrderInfo<T> orderlist = (OrderInfo<T>) gson.fromJson(reader, orderType);
					// success is compared as the string "true", so any other value, including
					// null, routes the server's msg to the error path.
					if("true".equals(orderlist.getSuccess())){
						T info = orderlist.getResult();
						// A successful response with no result payload is still treated as a
						// failure.
						if(info != null) {
							
							getOrderInfoSuccess(info, orderNo);
						} else {
							
							getOrderInfoError(null);
						}
					} else {
						getOrderInfoError(orderlist.getMsg());
					}
				}else{
					getOrderInfoError(null);
				}
				
			}
		}

		@Override
		public void onError(String error, String url, int actionId) {
			// Errors for other action ids are ignored, leaving their dialogs untouched.
			if (actionId == AliPayOrderInfo) {
				ShowDialog.dismissDialog();
				getOrderInfoError(null);
			}
			
		}
	}
	
	public String getBussinessType() {
		return bussinessType;
	}

	public void setBussinessType(String bussinessType) {
		this.bussinessType = bussinessType;
	}
	
	public String returnUrl;
}
