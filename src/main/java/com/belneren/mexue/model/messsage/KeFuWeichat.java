/*
 * Mutable holder for one KeFuVist visitor, which stays null until setVisitor is called.
 */
package com.belneren.mexue.model.messsage;

public class KeFuWeichat {
	private KeFuVist  visitor;

	public KeFuVist getVisitor() {
		return visitor;
	}

	public void setVisitor(KeFuVist visitor) {
		this.visitor = visitor;
	}

}
