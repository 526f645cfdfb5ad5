package com.belneren.mexue.activity.selectpictrue;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows local pictures in the picker's cells.
 */
public class ImageDownLoader {

	/** Shows the picture at path, fitted to the cell, with defaultRes until it is read. */
	public static void showLocationImage(String path, ImageView imageView, int defaultRes, Context context) {
		if (TextUtils.isEmpty(path)) {
			imageView.setImageResource(defaultRes);
			return;
		}
		Picasso.with(context).load(new File(path)).placeholder(defaultRes).fit().centerCrop().into(imageView);
	}
}
