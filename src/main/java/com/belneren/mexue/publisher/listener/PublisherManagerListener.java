package com.belneren.mexue.publisher.listener;

/**
 * Told by the publisher manager of its events.
 */
public interface PublisherManagerListener {
	void repsonseManager(int eventId);
}
