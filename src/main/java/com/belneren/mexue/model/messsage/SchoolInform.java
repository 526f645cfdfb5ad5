/*
 * Holds a school notice result: a success string and a list of notice items. The list starts
 * empty, setSchoolList replaces it as a whole, and toString prints it together with the success
 * value.
 */
package com.belneren.mexue.model.messsage;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @describe 学校通知实体类
 */
public class SchoolInform {
	private String success = "";

	private List<SchoolInformItem> School = new ArrayList<SchoolInformItem>(); // 通知数据集合

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public List<SchoolInformItem> getSchoolList() {
		return School;
	}

	public void setSchoolList(List<SchoolInformItem> school) {
		School = school;
	}

	@Override
	public String toString() {
		return "SchoolInform [success=" + success + ", School="
				+ School + "]";
	}

	
}
