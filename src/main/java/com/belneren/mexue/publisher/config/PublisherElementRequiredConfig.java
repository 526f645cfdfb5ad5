/*
 * Maps each integer publish type code to the element kinds configured for it. The map is filled
 * once in a static block and read through one static lookup.
 */
package com.belneren.mexue.publisher.config;

import android.util.SparseArray;

import com.belneren.mexue.publisher.manager.PublisherManager;

public class PublisherElementRequiredConfig {

	private static SparseArray<PublishElementTypeConfig> mElements = new SparseArray<PublishElementTypeConfig>();

	static {
		// Codes 32769 and 32771 get the same four kinds. 32770 keeps only text and picture, and
		// 32772 leaves out scope.
		mElements.put(32769,
				new PublishElementTypeConfig(
						PublisherManager.ELEMENT_TEXT,
						PublisherManager.ELEMENT_LABEL,
						PublisherManager.ELEMENT_PIC,
						PublisherManager.ELEMENT_SCOPE));

		mElements.put(32770,
				new PublishElementTypeConfig(
						PublisherManager.ELEMENT_TEXT,
						PublisherManager.ELEMENT_PIC));

		mElements.put(32771,
				new PublishElementTypeConfig(
						PublisherManager.ELEMENT_TEXT,
						PublisherManager.ELEMENT_LABEL,
						PublisherManager.ELEMENT_PIC,
						PublisherManager.ELEMENT_SCOPE));

		mElements.put(
				32772,
				new PublishElementTypeConfig(
						PublisherManager.ELEMENT_TEXT,
						PublisherManager.ELEMENT_LABEL,
						PublisherManager.ELEMENT_PIC));
	}

	/**
	 * 按类型获取对应的配置
	 */
	public static PublishElementTypeConfig getClassInstance(int type) {
		// SparseArray.get returns null for a code not put above, so callers must handle a missing
		// config.
		return mElements.get(type);
	}

}
