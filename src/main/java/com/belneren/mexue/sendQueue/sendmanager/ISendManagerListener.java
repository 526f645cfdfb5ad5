package com.belneren.mexue.sendQueue.sendmanager;

//监听
public interface ISendManagerListener {
	//发送通讯结果放回
	void onListenerSendMangerResponse(boolean isSuccess, int actionId, String response,String reqeustJson,String tag);
}
