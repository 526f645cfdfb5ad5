/*
 * Adds a success flag and a message to the monthly record fields inherited from SunSportsMonth.
 */
package com.belneren.mexue.model.settiing.sports;

import com.belneren.mexue.main.bean.SunSportsMonth;

/**
 * 阳光运动月记录的返回信息
 */
public class SunSportL extends SunSportsMonth {

	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
