package com.belneren.mexue.publisher.config;

import com.belneren.mexue.publisher.manager.PublisherManager;

/**
 * Gives the manager of a publisher type: a type that PublisherElementRequiredConfig knows gets a
 * new manager, any other type none.
 */
public class PublisherManagerConfig {

	public static PublisherManager getClassInstance(int type) {
		if (PublisherElementRequiredConfig.getClassInstance(type) == null) {
			return null;
		}
		return new PublisherManager();
	}
}
