/*
 * One calendar day with a setter for every field, so it can be built or changed after loading.
 */
package com.belneren.mexue.model.settiing.sports;

/**
 * 日历中的一天：日期、显示的日、运动时长、能否选择（1 为能）
 */
public class SunSportCalendTime {

	private String calendDate;
	private String dateDay;
	private String time;
	/**
	 * An int flag, not a boolean: 1 means the day can be chosen, and nothing here checks for other
	 * values.
	 */
	private int isEnabled;

	public String getCalendDate() {
		return calendDate;
	}

	public void setCalendDate(String calendDate) {
		this.calendDate = calendDate;
	}

	public String getDateDay() {
		return dateDay;
	}

	public void setDateDay(String dateDay) {
		this.dateDay = dateDay;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(int isEnabled) {
		this.isEnabled = isEnabled;
	}
}
