package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @describe 本园通讯录模型类
 */
public class SchoolContact {

	private String schoolName = "";

	private String success = "";

	private String msg = "";

	private List<SelectContactGroup> selectContactGroup;// 通讯录子集集合

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the schoolName
	 */
	public String getSchoolName() {
		return schoolName;
	}

	/**
	 * @param schoolName
	 *            the schoolName to set
	 */
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	/**
	 * @return the success
	 */
	public String getSuccess() {
		return success;
	}

	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(String success) {
		this.success = success;
	}

	/**
	 * @return the selectContactGroup
	 */
	public List<SelectContactGroup> getSelectContactGroup() {
		return selectContactGroup;
	}

	/**
	 * @param jsonArray
	 *            the groups to parse into selectContactGroup
	 */
	public void setSelectContactGroup(JSONArray jsonArray) {
		// The same list object is reused and cleared, so references already taken from
		// getSelectContactGroup() see the new groups. After this call the list is never null; a
		// null array leaves it empty.
		if (selectContactGroup == null) {
			selectContactGroup = new ArrayList<SelectContactGroup>();
		} else {
			selectContactGroup.clear();
		}
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				SelectContactGroup group = new SelectContactGroup();
				try {
					JSONObject obj = jsonArray.getJSONObject(i);
					if (obj.has("id")) {
						group.setGroupId(obj.getString("id"));
					}
					if (obj.has("name")) {
						group.setGroupName(obj.getString("name"));
					}
					if (obj.has("type")) {
						group.setGroupType(obj.getString("type"));
					}
					// If an element has both keys, setUserList receives the parent array first and
					// then the teacher array.
					if (obj.has("parent")) {
						group.setUserList(obj.getJSONArray("parent"));
					}
					if (obj.has("teacher")) {
						group.setUserList(obj.getJSONArray("teacher"));
					}
					selectContactGroup.add(group);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

}
