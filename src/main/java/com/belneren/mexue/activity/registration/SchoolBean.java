/*
 * Holds a school's id and name, read-only; the sort letters that group the list are inherited from
 * SortMod.
 */
package com.belneren.mexue.activity.registration;

import com.belneren.mexue.model.messsage.SortMod;

/**
 * 学校列表中的一所学校；按名称的拼音首字母排序
 */
public class SchoolBean extends SortMod {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
