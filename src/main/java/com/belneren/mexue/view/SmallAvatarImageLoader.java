/*
 * A lazily created single ImageLoader whose AvatardisplayImage loads an image into a view through
 * SmallAvatarImageViewAware, with no width argument.
 */
package com.belneren.mexue.view;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SmallAvatarImageLoader extends ImageLoader {

	private static SmallAvatarImageLoader instance;

	/**
	 * Static method hiding ImageLoader.getInstance, returning this subclass's own instance instead
	 * of the shared base one.
	 */
	public static ImageLoader getInstance() {

		return getInstance_2();
	}

	public static SmallAvatarImageLoader getInstance_2() {
		if (instance == null) {
			// Shares the ImageLoader.class lock with ShowImageLoader.
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new SmallAvatarImageLoader();

				}
			}
		}
		return instance;
	}
	public void AvatardisplayImage(String uri, ImageView imageView) {
		// Passes no display options and no listener.
		displayImage(uri, new SmallAvatarImageViewAware(imageView), null, null);

	}

}
