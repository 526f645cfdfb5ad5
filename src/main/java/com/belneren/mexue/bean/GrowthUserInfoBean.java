/*
 * Holds one member's profile as eight String fields: birthday, name, phone, age tag, head image
 * URL, member number, height and weight. It implements Serializable, which works here because
 * every field is a String.
 */
package com.belneren.mexue.bean;

import java.io.Serializable;

/**
 *
 * 成长记录个人信息
 */
public class GrowthUserInfoBean implements Serializable {
	private String birthday;//生日
	private String name;//昵称
	private String phone;//手机号
	private String ageTag; //年龄标签
    private String headUrl;
	private String memberNum;
	private String height;
	private String weight;

	public String getBirthday() {
		return birthday;
	}


	public String getAgeTag() {
		return ageTag;
	}

	public String getPhone() {
		return phone;
	}

	public String getName() {
		return name;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public String getWeight() {
		return weight;
	}

	public String getMemberNum() {
		return memberNum;
	}

	public String getHeight() {
		return height;
	}

	/**
	 * Only birthday, weight, height and headUrl have setters; the other four fields are read-only.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
}
