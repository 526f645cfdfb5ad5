package com.belneren.mexue.model.messsage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 本园通讯录的一个分组: 分组 id、名称、类型与组内成员
 */
public class SelectContactGroup {
	private String groupId = "";
	private String groupName = "";
	private String groupType = "";
	private List<SelectContactUser> userList = new ArrayList<SelectContactUser>();

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	/**
	 * Replaces the members with the users of the array; a null array leaves the list empty.
	 */
	public void setUserList(JSONArray jsonArray) {
		userList.clear();
		if (jsonArray != null) {
			List<SelectContactUser> users = new Gson().fromJson(jsonArray.toString(),
					new TypeToken<List<SelectContactUser>>() {}.getType());
			userList.addAll(users);
		}
	}
}
