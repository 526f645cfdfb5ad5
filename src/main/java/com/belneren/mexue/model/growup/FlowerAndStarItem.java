/*
 * Read-only pair of int counts, flower and star, both zero by default.
 */
package com.belneren.mexue.model.growup;

public class FlowerAndStarItem {
	private int flower;
	private int star;

	public int getFlower() {
		return flower;
	}

	public int getStar() {
		return star;
	}

}
