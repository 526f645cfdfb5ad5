/*
 * Contract for starting a send and cancelling it.
 */
package com.belneren.mexue.sendQueue.sendmanager;

public interface ISendManager {

	//发送
	void send();
	// 清除
	void disSend();
}
