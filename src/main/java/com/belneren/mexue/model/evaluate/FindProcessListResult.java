package com.belneren.mexue.model.evaluate;

/**
 * A red flower (propertyType 1) or a reminder of the course process, with its teacher.
 */
public class FindProcessListResult {

	private String id = "";
	private String teacherId = "";
	private String content = "";
	private int propertyType;
	private String shareUrl = "";
	private boolean ifFirstThanks;

	public String getId() {
		return id;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public String getContent() {
		return content;
	}

	public int getPropertyType() {
		return propertyType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public boolean isIfFirstThanks() {
		return ifFirstThanks;
	}

	public void setIfFirstThanks(boolean ifFirstThanks) {
		this.ifFirstThanks = ifFirstThanks;
	}
}
