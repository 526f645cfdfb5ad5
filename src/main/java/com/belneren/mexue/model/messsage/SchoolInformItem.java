/*
 * Mutable school entry with a name, an id and two lists of SelectContactGroupList. The strings
 * start empty, and both lists start as separate empty lists.
 */
package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

public class SchoolInformItem {
	
	private String SchoolName = "";
	private String SchoolId = "";
	/**年级集合**/
	private List<SelectContactGroupList> classlist = new ArrayList<SelectContactGroupList>();
	private List<SelectContactGroupList> list = new ArrayList<SelectContactGroupList>();


	/**
	 * Assigns the capitalised field SchoolId without a this prefix. This works because the
	 * parameter schoolId differs from it only in case.
	 */
	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String SchoolName) {
		this.SchoolName = SchoolName;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public List<SelectContactGroupList> getClasslist() {
		return classlist;
	}
	
	/**
	 * Replaces the list reference outright, so a null argument makes getClasslist return null.
	 */
	public void setClasslist(List<SelectContactGroupList> classlist) {
		this.classlist = classlist;
	}
	
	public List<SelectContactGroupList> getList() {
		return list;
	}
	
	/**
	 * Same replacement rule as setClasslist, applied to the second list.
	 */
	public void setList(List<SelectContactGroupList> list) {
		this.list = list;
	}
	
	
	

}
