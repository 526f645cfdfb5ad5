/*
 * Serializable entry with id, name, value, icon and order. Only name has a setter, and enable and
 * display both start true.
 */
package com.belneren.mexue.model.growup;

import java.io.Serializable;

public class GrowthInfo implements Serializable{
	
	/**
	 * The explicit version number keeps Java serialization from deriving one from the class shape,
	 * so member edits alone do not break reading stored instances.
	 */
	private static final long serialVersionUID = -8004480287171941965L;
	private String id;
	private String name;
	private String value;
	private String icon;
	private int order;
	private boolean enable = true;
	private boolean display = true;
	
	public void setName(String name) {
		this.name = name;
	}
	public boolean isDisplay() {
		return display;
	}
	public String getIcon() {
		return icon;
	}
	
	public boolean isEnable() {
		return enable;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getOrder() {
		return order;
	}
	public String getValue() {
		return value;
	}
	

	

}
