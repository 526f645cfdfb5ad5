/*
 * Fixed at construction: the class has no setters and no getters.
 */
package com.belneren.mexue.model.schedule;

/**
 * 保存课程时发送的一段上课时间: 开始、结束时间(形如 09:00), 时长(分钟)与星期几
 */
public class EditScheduleTimeModel {
	private String startTime;
	private String endTime;
	/**
	 * The caller passes this in; it is not worked out from startTime and endTime here, so 09:00 to
	 * 09:45 must come with 45.
	 */
	private int timeLength;
	private String weekTime;

	public EditScheduleTimeModel(String startTime, String endTime, int timeLength, String weekTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.timeLength = timeLength;
		this.weekTime = weekTime;
	}
}
