/*
 * Callback that receives a request's success flag, its action id, and the response text or error
 * message.
 */
package com.belneren.mexue.sendQueue.response;

public interface IResponseListener {
	
	public void onListenerResponse(boolean isSuccess, int actionId, String responseString);
}
