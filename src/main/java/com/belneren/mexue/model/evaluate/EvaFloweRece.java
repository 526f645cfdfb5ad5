package com.belneren.mexue.model.evaluate;

/**
 * A red flower push: its kind, action, flower and evaluation point.
 */
public class EvaFloweRece {

	private int type;
	private String action = "";
	private String flowerId = "";
	private String pointId = "";

	public int getType() {
		return type;
	}

	public String getAction() {
		return action;
	}

	public String getFlowerId() {
		return flowerId;
	}

	public String getPointId() {
		return pointId;
	}
}
