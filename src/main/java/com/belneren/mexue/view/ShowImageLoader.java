/*
 * A lazily created single ImageLoader whose ShowdisplayImage loads an image into a view through
 * ShowImageViewAware, which receives a width value.
 */
package com.belneren.mexue.view;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowImageLoader extends ImageLoader {
	private static ShowImageLoader instance;

	/**
	 * Hides the base class's static getInstance, so callers get this subclass's own instance.
	 */
	public static ImageLoader getInstance() {

		return getInstance_2();
	}

	public static ShowImageLoader getInstance_2() {
		if (instance == null) {
			// Uses the same ImageLoader.class lock as SmallAvatarImageLoader.
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ShowImageLoader();

				}
			}
		}
		return instance;
	}

	public void ShowdisplayImage(String uri, ImageView imageView, int pwidth) {
		// Passes no display options and no listener.
		displayImage(uri, new ShowImageViewAware(imageView, pwidth), null, null);
	}
}
