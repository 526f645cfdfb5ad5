/*
 * Base class for send managers. It holds the data to send, the shared request manager, the result
 * listener and the UI handler. Subclasses override send and onSendManagerResonse. The inner
 * MyResponseListener passes each network callback to onSendManagerResonse, and subclasses report
 * outcomes upward through notifyActivity. disSend cancels whichever request was stored last in
 * mLoadControler.
 */
package com.belneren.mexue.sendQueue.sendmanager;

import android.content.Context;
import android.os.Handler;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.belneren.mexue.model.sendData.SendData;
import com.belneren.mexue.sendQueue.response.IResponseListener;

//抽象的发送类
public  class AbsSendManager<T extends SendData> implements ISendManager {
	
	/**
	 * Handle of the most recently posted request; each post in a subclass overwrites it, so only
	 * that latest request can be cancelled.
	 */
	protected  LoadControler mLoadControler=null;
	protected T t;
	protected RequestManager rmInstance;
	protected ISendManagerListener iSendManagerListener;
	protected MyResponseListener myResponseListener;
	protected Handler handler = null;
	protected Context context = null;
	/**
	 * Successful image uploads so far; starts at zero, and subclasses increment it.
	 */
	protected int imgTaskSucCount;
	
	public AbsSendManager(Context c,T t,ISendManagerListener iSendManagerListener,Handler handler) {
		this.t=t;
		this.rmInstance=RequestManager.getInstance();
		this.iSendManagerListener=iSendManagerListener;
		// One listener instance is shared by every request this manager posts.
		myResponseListener=new MyResponseListener();
		this.handler=handler;
		this.context = c;
		imgTaskSucCount = 0;
	}
	/** 
	 * 发送
	 */
	public void send() {
		
	}

	 /** 清除（请求）
	 */
	public void disSend() {

		// Stays null until a subclass posts something, so disSend before send does nothing.
		if(mLoadControler!=null){
			mLoadControler.cancel();
		}	

	}

	
	/**
	 * @desc 执行网络交互线程回调
	 * @param isSuccess
	 * @param actionId
	 * @param responseData
	 */
	protected void onSendManagerResonse(boolean isSuccess, int actionId, String responseData){

	}
	
	
	/**
	 * @desc 通知Acitivy结果
	 * @param isSuccess
	 * @param actionId
	 * @param response
	 * @param reqeustJson
	 */
	protected void notifyActivity(boolean isSuccess, int actionId, String response,String reqeustJson){
		notifyActivity(  isSuccess,   actionId,   response,  reqeustJson , null);
	}
	
	/**
	 * @desc 通知Acitivy结果
	 * @param isSuccess
	 * @param actionId
	 * @param response
	 * @param reqeustJson
	 * @param tag
	 */
	protected void notifyActivity(boolean isSuccess, int actionId, String response,String reqeustJson,String tag){
		// Without a listener the result is dropped.
		if(iSendManagerListener!=null){
			iSendManagerListener.onListenerSendMangerResponse(isSuccess, actionId, response,reqeustJson,tag);
		}
	}

	public class MyResponseListener implements IResponseListener{

		/**
		 * @desc 响应
		 * @param isSuccess
		 * @param actionId
		 * @param responseData
		 */
		@Override
		public void onListenerResponse(boolean isSuccess, int actionId, String responseData) {
			// Dispatches to the subclass override; the base version ignores the result.
			onSendManagerResonse(isSuccess, actionId, responseData);
			
		}
		
	}

	protected  RequestManager getRequestManager(){
		// Falls back to the singleton if the field has been cleared.
		if(rmInstance==null){
			return RequestManager.getInstance();
		}
		return rmInstance;
	}

}
