/*
 * Holds a message and the days of one date range as SunSportCalendTime entries; the day list
 * starts empty rather than null.
 */
package com.belneren.mexue.model.settiing.sports;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段日期的运动情况
 */
public class SunSportCalend {

	private String msg;
	private List<SunSportCalendTime> dateList = new ArrayList<SunSportCalendTime>();

	public String getMsg() {
		return msg;
	}

	public List<SunSportCalendTime> getDateList() {
		return dateList;
	}
}
