/*
 * Posts the Class object itself, not an instance, as an event on the bus that
 * ActivityRegistry.getBus() returns.
 */
package com.belneren.mexue.mine.share;

public class BusPoster {
	public static void send(Class<?> clazz) {
		ActivityRegistry.getBus().post(clazz);
	}
}
