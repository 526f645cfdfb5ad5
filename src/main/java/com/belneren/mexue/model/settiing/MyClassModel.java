/*
 * Plain data holder for a class: a class name, a class code, an isMaster flag kept as a string,
 * and a list of MySubject entries. The three strings start empty, but the subject list stays null
 * until setWorkInfo is called.
 */
package com.belneren.mexue.model.settiing;

import java.util.List;

public class MyClassModel {
	
	private String masterClassName="";
	
	private String masterClassCode="";
	
	private String isMaster="";
	
	private List<MySubject> workInfo;
	
	public String getMasterClassName() {
		return masterClassName;
	}

	public void setMasterClassName(String masterClassName) {
		this.masterClassName = masterClassName;
	}

	public String getMasterClassCode() {
		return masterClassCode;
	}

	public void setMasterClassCode(String masterClassCode) {
		this.masterClassCode = masterClassCode;
	}

	public String getIsMaster() {
		return isMaster;
	}

	public void setIsMaster(String isMaster) {
		this.isMaster = isMaster;
	}

	public List<MySubject> getWorkInfo() {
		return workInfo;
	}

	public void setWorkInfo(List<MySubject> list) {
		this.workInfo = list;
	}

}
