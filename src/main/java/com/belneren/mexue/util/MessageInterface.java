package com.belneren.mexue.util;

import android.os.Message;

/** 
 * 
 * @Title:  MessageInterface.java
 * @Description:   消息中心fragment接口
 */

public interface MessageInterface {
	void loadData(Message msg);
}
