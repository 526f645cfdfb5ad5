/*
 * Holds the available parent relations with a success flag; the list starts empty, so an unfilled
 * object gives an empty list instead of null.
 */
package com.belneren.mexue.model.settiing;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长关系列表
 */
public class ParentsL {

	private boolean success;
	private List<ParentsListItem> result = new ArrayList<ParentsListItem>();

	public boolean isSuccess() {
		return success;
	}

	public List<ParentsListItem> getResult() {
		return result;
	}
}
