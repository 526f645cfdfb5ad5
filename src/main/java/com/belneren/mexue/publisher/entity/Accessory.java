package com.belneren.mexue.publisher.entity;

import java.io.Serializable;

/**
 * The data an element of the publish form holds. It is kept in the saved state, so it is
 * serializable.
 */
public abstract class Accessory implements Serializable {

	private static final long serialVersionUID = 1L;

	/** True when the user has put nothing in this element. */
	public abstract boolean isEmpty();
}
