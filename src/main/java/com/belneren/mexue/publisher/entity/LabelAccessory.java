package com.belneren.mexue.publisher.entity;

import com.belneren.mexue.model.growup.TagGroupList;

import java.util.List;

/**
 * The label element's data: the tag groups to choose from and the chosen tag's id and name.
 */
public class LabelAccessory extends Accessory {

	private static final long serialVersionUID = 1L;

	private String tagIds = "";
	private String content = "";
	private List<TagGroupList> tagGraoups;

	public String getTagIds() {
		return tagIds;
	}

	public void setTagIds(String tagIds) {
		this.tagIds = tagIds;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<TagGroupList> getTagGraoups() {
		return tagGraoups;
	}

	public void setTagGraoups(List<TagGroupList> tagGraoups) {
		this.tagGraoups = tagGraoups;
	}

	/** A chosen tag alone is no content of the user's own. */
	@Override
	public boolean isEmpty() {
		return true;
	}
}
