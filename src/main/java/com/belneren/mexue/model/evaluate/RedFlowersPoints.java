package com.belneren.mexue.model.evaluate;

/**
 * An evaluation point of the statistics, and whether it is picked.
 */
public class RedFlowersPoints {

	private String quality = "";
	private String name = "";
	private boolean select;

	public String getQuality() {
		return quality;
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
