/*
 * Adds the child's name to the fields inherited from ChildBean.
 */
package com.belneren.mexue.model.settiing;

import com.belneren.mexue.mine.bean.ChildBean;

/**
 * 孩子的信息：姓名，以及学校、班级、关系等
 */
public class ChildrenInfo extends ChildBean {

	private String name;

	public String getName() {
		return name;
	}
}
