/*
 * Holds the schools of one area as SimpleSchoolInfo entries, each with an id and a name.
 */
package com.belneren.mexue.model.registration;

import java.util.ArrayList;
import java.util.List;

/**
 * 某地区的学校列表
 */
public class SchoolListInfo {

	/**
	 * Starts empty, so an unfilled object gives an empty list.
	 */
	private List<SimpleSchoolInfo> schoolInfos = new ArrayList<SimpleSchoolInfo>();

	public List<SimpleSchoolInfo> getSchoolInfos() {
		return schoolInfos;
	}
}
