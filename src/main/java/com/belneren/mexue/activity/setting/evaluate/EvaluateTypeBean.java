package com.belneren.mexue.activity.setting.evaluate;

/**
 * 一种评价点；是否选中只在界面中使用
 */
public class EvaluateTypeBean {

	private String id;
	private String name;
	private boolean select;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
