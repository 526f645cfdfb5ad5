/*
 * Groups the children and parents of one account, together with the user and sub-user ids, for
 * UserChild.
 */
package com.belneren.mexue.model.settiing;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长列表的数据：孩子和家长
 */
public class Data {

	private String userId;
	private String subUserId;
	/**
	 * Both lists start empty, so an unfilled object gives empty lists rather than null.
	 */
	private List<StuItem> stuList = new ArrayList<StuItem>();
	private List<ParItem> parList = new ArrayList<ParItem>();

	public String getUserId() {
		return userId;
	}

	public String getSubUserId() {
		return subUserId;
	}

	public List<StuItem> getStuList() {
		return stuList;
	}

	public List<ParItem> getParList() {
		return parList;
	}
}
