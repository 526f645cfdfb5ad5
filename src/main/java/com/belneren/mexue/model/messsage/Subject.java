/*
 * Subject with a name, a selection flag and a class list built from a JSON array. setClassList is
 * the only code that fills the list, so getClassList returns null before its first call.
 */
package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subject {
	//科目名字
	private String  subjectName = "";
	//当前是否选中
	private boolean  isSelected = false;
	//科目对应的班级
	private List<SelectClassModer> classList;
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	
	
	public List<SelectClassModer> getClassList() {
		return classList;
	}

	/**
	 * Reuses an existing list by clearing it, so a list reference obtained earlier from
	 * getClassList sees the new contents. A null array leaves the list empty but non-null.
	 */
	public void setClassList(JSONArray arr) {
		if (classList == null )
			classList = new ArrayList<SelectClassModer>();
		else {
			classList.clear();
		}
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				SelectClassModer allClass = new SelectClassModer();
				// A JSONException on one element is printed, yet the partly filled
				// SelectClassModer is still added. The list therefore gets one entry per array
				// element, even when that element is not an object.
				try {
					JSONObject json = arr.getJSONObject(i);
					// Both the grade id and the id are filled from the same classId key. When the
					// key is absent, neither is set.
					if (json.has("classId")) {
						allClass.setGradeId(json.getString("classId"));
					}
					if(json.has("classId")){
					  allClass.setId(json.getString("classId"));	
					}
					if (json.has("className")) {
						allClass.setClassName(json.getString("className"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				classList.add(allClass);
			}
		}
	}
		
}
