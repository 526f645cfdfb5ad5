/*
 * Groups one day's project entries with its edit flag, date and total time, all kept as plain
 * strings. Every field starts empty, so a fresh instance returns an empty list and empty strings
 * rather than null.
 */
package com.belneren.mexue.model.settiing;

import java.util.ArrayList;
import java.util.List;

public class SunSportsDay {
	
	
	private List<SunSportsProject> data = new ArrayList<SunSportsProject>();;
	private String isEdit = "";
	private String dateTime = "";
	private String totalTime = "";
	
	public List<SunSportsProject> getData() {
		return data;
	}
	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list show
	 * here too.
	 */
	public void setData(List<SunSportsProject> data) {
		this.data = data;
	}
	public String getIsEdit() {
		return isEdit;
	}
	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
	
	
	
	

}
