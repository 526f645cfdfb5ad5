package com.belneren.mexue.model.evaluate;

/**
 * A red flower (propertyType 1) or a reminder of the course process.
 */
public class ProcessInfoList {

	private String content = "";
	private String createTime = "";
	private int propertyType;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getPropertyType() {
		return propertyType;
	}
}
