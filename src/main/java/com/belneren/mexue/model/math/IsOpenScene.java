/*
 * Read-only wrapper for a single boolean flag that is false by default.
 */
package com.belneren.mexue.model.math;

public class IsOpenScene {
	private boolean isOpenScene;

	public boolean isOpenScene() {
		return isOpenScene;
	}

}
