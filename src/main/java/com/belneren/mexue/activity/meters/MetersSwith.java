/*
 * Gson item type holding one isOpenScene flag.
 */
package com.belneren.mexue.activity.meters;

public class MetersSwith {

	private boolean isOpenScene;

	public boolean isOpenScene() {
		return isOpenScene;
	}

}
