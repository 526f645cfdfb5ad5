package com.belneren.mexue.model.growup;

/**
 * 发成长记录的数据: the base of what a hair-growth manager hands to the growth publisher, its title,
 * text and tag.
 */
public class HairGrowthObject {
	private String title;
	private String content;
	private String tagId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
