package com.belneren.mexue.model.evaluate;

/**
 * The answer of changing a pupil's face.
 */
public class EvaFaceCha {

	private boolean success;

	public boolean isSuccess() {
		return success;
	}
}
