package com.belneren.mexue.model.evaluate;

import java.io.Serializable;

/**
 * An evaluation point (a quality that a flower is given for).
 */
public class EvaluatPoint implements Serializable {

	private String id = "";
	private String name = "";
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
