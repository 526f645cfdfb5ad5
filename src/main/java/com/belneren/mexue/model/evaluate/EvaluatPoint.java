package com.belneren.mexue.model.evaluate;

/**
 * An evaluation point (a quality that a flower is given for).
 */
public class EvaluatPoint {

	private String id = "";
	private String name = "";

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
