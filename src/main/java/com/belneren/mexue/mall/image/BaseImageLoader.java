package com.belneren.mexue.mall.image;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.widget.RoundImageView;
import com.belneren.mexue.widget.banner.ImageLoaderInterface;

/**
 * Base for banner image loaders. It supplies a rounded image view that fills its parent;
 * subclasses supply displayImage.
 */
public abstract class BaseImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        RoundImageView imageView = new RoundImageView(context);
        // -1 is MATCH_PARENT for both width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1,-1);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }
}
