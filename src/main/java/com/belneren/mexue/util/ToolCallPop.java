package com.belneren.mexue.util;

/**
 * 
 * Popupwindow 工具类 回调 接口
 * 
 */
public interface ToolCallPop {
	/**
	 * Called with the content string the popup passes back.
	 */
	public void contentString(String content);
}
