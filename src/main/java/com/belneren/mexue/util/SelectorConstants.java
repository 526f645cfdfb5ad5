package com.belneren.mexue.util;

/**
 * Keys and defaults for the image selector
 */
public class SelectorConstants {

	/**
	 * The sender and the reader of these extras must use the same strings, so changing a value
	 * breaks both sides.
	 */
	public static final String FRAGMENT_TAG = "MultiImageSelectorFragment";

	public static final String SHOT_IMAGE_KEY = "shot_image";

	/**
	 * Nine images.
	 */
	public static final int DEFAULT_MAX_COUNT = 9;
	
	/** the limit of select images */
	public static final String MAX_SELECT_COUNT_KEY = "max_select_count";

	/** whether show the camera */
	public static final String SHOW_CAMERA_KEY = "show_camera";
	
	/** whether returning back */
	public static final String IS_BACK_KEY = "is_back";
	
	/** the topic name of activity */
	public static final String TOPIC_TITLE_KEY = "topic_title";

	/** the list of images chosen if exists */
	public static final String DEFAULT_RESULT_KEY = "default_result";

	public static final int DEFAULT_SELECT_MODE = 1;

	/** the select result list */
	public static final String SELECT_RESULT_KEY = "select_result";

	/** the select result list */
	public static final String SELECT_RESULT_HEADER_KEY = "select_result_for_header";

	/** where the Selector previous Activity */
	public static final String FROM_KEY = "from";
}
