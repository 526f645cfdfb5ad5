package com.belneren.mexue.model.evaluate;

/**
 * A smiling or crying face picture and the value it stands for.
 */
public class EvaFaceSmCryUrl {

	private int value;
	private String url = "";

	public int getValue() {
		return value;
	}

	public String getUrl() {
		return url;
	}
}
