package com.belneren.mexue.model.growup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the tag request: the tag sections.
 */
public class TagList implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	private List<TagGroupList> result = new ArrayList<TagGroupList>();

	public boolean isSuccess() {
		return success;
	}

	public List<TagGroupList> getResult() {
		return result;
	}

}
