package com.belneren.mexue.publisher.config;

/**
 * The element types a publisher type is made of (36865 text, 36866 pictures, 36867 label,
 * 36868 publish scope), in the order given.
 */
public class PublishElementTypeConfig {

	private final int[] mElementTypes;

	public PublishElementTypeConfig(int... elementTypes) {
		this.mElementTypes = elementTypes;
	}

	public int[] getElementTypes() {
		return mElementTypes;
	}
}
