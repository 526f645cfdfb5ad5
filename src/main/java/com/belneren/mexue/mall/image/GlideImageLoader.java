/*
 * Loads banner images with Glide through the application context, so the request is not bound to
 * an activity. It overrides the base view factory to return a plain RoundImageView without
 * fill-parent layout params.
 */
package com.belneren.mexue.mall.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belneren.mexue.widget.RoundImageView;

public class GlideImageLoader extends BaseImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }

    //提供createImageView 方法，如果不用可以不重写这个方法，主要是方便自定义ImageView的创建
    @Override
    public ImageView createImageView(Context context) {
        RoundImageView imageView = new RoundImageView(context);
        return imageView;
    }
}
