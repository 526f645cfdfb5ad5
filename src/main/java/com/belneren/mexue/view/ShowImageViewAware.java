package com.belneren.mexue.view;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * An image view target that decodes the picture for the given width (the shown picture's width).
 */
public class ShowImageViewAware extends ImageViewAware {

    private final int width;

    public ShowImageViewAware(ImageView imageView, int width) {
        super(imageView);
        this.width = width;
    }

    @Override
    public int getWidth() {
        return width > 0 ? width : super.getWidth();
    }
}
