package com.belneren.mexue.publisher.listener;

/**
 * Told by an element that its data changed (28674: the data was loaded or updated).
 */
public interface ElementEventListener {
	void onEvent(int eventId);
}
