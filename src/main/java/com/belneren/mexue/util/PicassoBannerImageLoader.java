/*
 * Supplies banner slides as full-size ImageViews and fills them through Picasso. When loading
 * fails, and until the image arrives, the default home banner drawable is shown.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.sdk.view.banner.ImageLoaderInterface;
import com.squareup.picasso.Picasso;

public class PicassoBannerImageLoader implements ImageLoaderInterface<View> {

	private static final long serialVersionUID = 1L;
	
	@Override
	public void displayImage(Context context, Object path, View imageView) {
		// The cast relies on the view having been built by createImageView.
		ImageView iv = (ImageView) imageView;
		// A null path becomes an empty string, so path.toString() cannot throw.
		if(path == null){
			path = "";
		}
		Picasso.with(context).load(Uri.parse(path.toString()))
				 .placeholder(R.drawable.home_banner_default)
				 .error(R.drawable.home_banner_default)
				 .into(iv);
	}

	@Override
	public View createImageView(Context context) {
		ImageView imageView = new ImageView(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(lp);
		// FIT_XY stretches the image to fill the slide without keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
	


}
