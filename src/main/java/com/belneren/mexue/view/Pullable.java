/*
 * Two queries through which a view reports whether it can be pulled down or pulled up.
 */
package com.belneren.mexue.view;

public interface Pullable {
	boolean canPullDown();
	boolean canPullUp();
}
