/*
 * Callbacks for reporting a network failure by code, message text or string resource.
 */
package com.belneren.mexue.base;

public interface NetFailCallback {
	void getNetFail(int networkCode,String msg);
	void getNetFail(int networkCode,int resMsg);
	void getNetFail(String msg);
	void getNetFail(int msg);
	void getNetFail();
}
