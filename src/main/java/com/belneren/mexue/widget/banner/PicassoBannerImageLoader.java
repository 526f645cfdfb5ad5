/*
 * Supplies home banner pages as full-size ImageViews that stretch their image with FIT_XY. It
 * fills each page through Picasso, with the home banner default drawable shown while loading and
 * on failure.
 */
package com.belneren.mexue.widget.banner;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.squareup.picasso.Picasso;

/**
 * Loads home banner images with Picasso, stretched to fill the page.
 */
public class PicassoBannerImageLoader implements ImageLoaderInterface<View> {

    private static final long serialVersionUID = 1L;

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        if (path == null) {
            // A null path is replaced by a string so that toString below cannot throw.
            path = "";
        }
        // The page view is cast to ImageView, so it must come from createImageView or be another
        // ImageView.
        Picasso.with(context).load(Uri.parse(path.toString()))
                .placeholder(R.drawable.home_banner_default)
                .error(R.drawable.home_banner_default)
                .into((ImageView) imageView);
    }

    @Override
    public View createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
