/*
 * Supplies the pages of a special's banner as full-size ImageViews that crop to fill with
 * CENTER_CROP. Each image URL is loaded through Picasso, with the home banner default drawable as
 * placeholder and error image.
 */
package com.belneren.mexue.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.squareup.picasso.Picasso;

/**
 * Loads the images of an activity special's banner with Picasso, cropped to fill the page.
 */
public class SpecialBannerImageLoader implements ImageLoaderInterface<View> {

    private static final long serialVersionUID = 1L;

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        String url = path == null ? "" : path.toString();
        // With no URL the default drawable is set directly and Picasso is never asked to load
        // anything. The return keeps the load below from starting.
        if (url.isEmpty()) {
            ((ImageView) imageView).setImageResource(R.drawable.home_banner_default);
            return;
        }
        // Unlike the home loader, the URL string goes to Picasso as it is, not through Uri.parse.
        Picasso.with(context).load(url)
                .placeholder(R.drawable.home_banner_default)
                .error(R.drawable.home_banner_default)
                .into((ImageView) imageView);
    }

    @Override
    public View createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
