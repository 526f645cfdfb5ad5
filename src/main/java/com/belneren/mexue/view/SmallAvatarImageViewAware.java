/*
 * Caps the decode size the image loader reads from an ImageView at 100 pixels a side, and uses 100
 * when the view's size is not yet known (zero or less).
 */
package com.belneren.mexue.view;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * An image view target that decodes avatars small: at most 100 pixels a side.
 */
public class SmallAvatarImageViewAware extends ImageViewAware {

    private static final int MAX_SIDE = 100;

    public SmallAvatarImageViewAware(ImageView imageView) {
        super(imageView);
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        // E.g. 240 gives 100, while 64 stays 64.
        return width > 0 ? Math.min(width, MAX_SIDE) : MAX_SIDE;
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        return height > 0 ? Math.min(height, MAX_SIDE) : MAX_SIDE;
    }
}
