/*
 * Serializable, selectable tag with a name, level and key. The strings start empty and the level
 * starts at zero, so the getters return null only if a setter was passed null.
 */
package com.belneren.mexue.model.growup;

import java.io.Serializable;

public class Label implements Serializable {
	/** 标签name */
	private String labelName = "";// 标签名字
	/** 标签等级，标签类型 */
	private int lableLevel = 0;
	/** 标签key */
	private String labelKEY = "";// 标签key
	/** 标签是否选中 */
	private boolean isSelect = false;

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public int getLableLevel() {
		return lableLevel;
	}

	public void setLableLevel(int lableLevel) {
		this.lableLevel = lableLevel;
	}

	/**
	 * Starts false and changes only through setSelect.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getLabelKEY() {
		return labelKEY;
	}

	public void setLabelKEY(String labelKEY) {
		this.labelKEY = labelKEY;
	}

}
