/*
 * Contract for a component that loads its data from a passed Message.
 */
package com.belneren.mexue.util;

import android.os.Message;

/**
 * 首页fragment接口
 */

public interface HomeInterface {
	void loadData(Message msg);
}
