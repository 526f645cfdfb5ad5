/*
 * Mutable record of one parent relation; relation comes from data, while the setters let the
 * screen change canCheck and check.
 */
package com.belneren.mexue.model.settiing;

/**
 * 一种家长关系；能否选、是否选中只在界面中使用
 */
public class ParentsListItem {

	private String relation;
	/**
	 * Both flags start false, so nothing is selectable or selected until they are set.
	 */
	private boolean canCheck;
	private boolean check;

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public boolean isCanCheck() {
		return canCheck;
	}

	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
