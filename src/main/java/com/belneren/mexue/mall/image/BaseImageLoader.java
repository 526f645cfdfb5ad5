/*
 * Gives loaders a default image view for banner slides: a RoundImageView sized to fill its parent
 * in both directions. displayImage is left for subclasses to implement.
 */
package com.belneren.mexue.mall.image;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.widget.RoundImageView;
import com.belneren.mexue.widget.banner.ImageLoaderInterface;

public abstract class BaseImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        RoundImageView imageView = new RoundImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }
}
