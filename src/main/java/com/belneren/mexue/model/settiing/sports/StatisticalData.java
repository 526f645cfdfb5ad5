/*
 * One slice of a pie chart, mostly filled from data; name, colour, percent and count also have
 * setters, while icon and time are read-only.
 */
package com.belneren.mexue.model.settiing.sports;

/**
 * 饼图中的一项：名称、图标、颜色、占比，以及时长或花的朵数
 */
public class StatisticalData {

	private String name;
	private String icon;
	/**
	 * Colour and percent are kept as text, not numbers, so they must be parsed before drawing.
	 */
	private String colorValue;
	private String percent;
	private String time;
	private String count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public String getColorValue() {
		return colorValue;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getTime() {
		return time;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
