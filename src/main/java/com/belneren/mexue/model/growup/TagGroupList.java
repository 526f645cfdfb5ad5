/*
 * Serializable group of child tags with an id, name colour, name, count and selection flag. The
 * string fields start empty, and contentArray starts as an empty list.
 */
package com.belneren.mexue.model.growup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagGroupList implements Serializable {

	private static final long serialVersionUID = 1L;
	// 子标签条数
	private int sectionTagNum;
	// 标题id
	private String sectionTagId = "";
	// 标签名颜色
	private String sectionTagNameColor = "";
	// 标签分类名字
	private String sectionTagName = "";
	// 标签数组
	private List<TagChildList> contentArray = new ArrayList<TagChildList>();
	
	private boolean isSelected;

	public String getSectionTagId() {
		return sectionTagId;
	}

	public void setSectionTagId(String sectionTagId) {
		this.sectionTagId = sectionTagId;
	}

	public String getSectionTagNameColor() {
		return sectionTagNameColor;
	}

	public String getSectionTagName() {
		return sectionTagName;
	}

	public void setSectionTagName(String sectionTagName) {
		this.sectionTagName = sectionTagName;
	}

	/**
	 * Returns the live list. Adding to it or removing from it does not update sectionTagNum.
	 */
	public List<TagChildList> getContentArray() {
		return contentArray;
	}

	/**
	 * Returns the stored count, which is kept apart from contentArray.size(). The two can differ,
	 * because neither one updates the other.
	 */
	public int getSectionTagNum() {
		return sectionTagNum;
	}

	/**
	 * Starts false and changes only through setSelected.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	

}
