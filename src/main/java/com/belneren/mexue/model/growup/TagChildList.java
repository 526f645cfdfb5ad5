package com.belneren.mexue.model.growup;

import java.io.Serializable;

/**
 * A tag of a tag section, with its selection state in the tag pickers.
 */
public class TagChildList implements Serializable {

	private static final long serialVersionUID = 1L;

	// 标签id
	private String rowTagId = "";
	// 标签名字
	private String rowTagName = "";
	private boolean isSelection;

	public String getRowTagId() {
		return rowTagId;
	}

	public String getRowTagName() {
		return rowTagName;
	}

	public boolean isSelection() {
		return isSelection;
	}

	public void setSelection(boolean isSelection) {
		this.isSelection = isSelection;
	}

}
