/*
 * Holds one class group's chat-service id and name, both empty by default.
 */
package com.belneren.mexue.model.messsage;

/**
 * 班级群: 群的环信 id 与群名称
 */
public class ClassGroupTh {
	private String easeNo = "";
	private String name = "";

	public String getEaseNo() {
		return easeNo;
	}

	public String getName() {
		return name;
	}
}
