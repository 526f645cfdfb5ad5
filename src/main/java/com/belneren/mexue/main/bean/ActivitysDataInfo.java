/*
 * Holds one activity's detail as read-only strings: an id, name, logo id, slogan, counsellor,
 * expert with introduction, member count and class id. Because memberNum is a String, any
 * arithmetic on it needs parsing and a null check first.
 */
package com.belneren.mexue.main.bean;

public class ActivitysDataInfo {
	private String expertIntroduce;
	private String id;
	private String name;
	private String logoId;
	private String slogan;
	private String counsellor;
	private String expert;
	private String memberNum;
	private String classId;
	public String getExpertIntroduce() {
		return expertIntroduce;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getLogoId() {
		return logoId;
	}
	public String getSlogan() {
		return slogan;
	}
	public String getCounsellor() {
		return counsellor;
	}
	public String getExpert() {
		return expert;
	}
	public String getMemberNum() {
		return memberNum;
	}
	public String getClassId() {
		return classId;
	}
}
