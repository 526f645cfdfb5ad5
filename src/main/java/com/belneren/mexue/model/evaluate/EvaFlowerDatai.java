package com.belneren.mexue.model.evaluate;

/**
 * A red flower (propertyType 1) or a reminder given to the pupil.
 */
public class EvaFlowerDatai {

	private String name = "";
	private String content = "";
	private String date = "";
	private int propertyType;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getPropertyType() {
		return propertyType;
	}
}
