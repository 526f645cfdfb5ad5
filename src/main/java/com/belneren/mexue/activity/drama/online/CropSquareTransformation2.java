/*
 * Same crop under its own cache key, so Picasso keeps these results apart.
 */
package com.belneren.mexue.activity.drama.online;

/**
 * 居中正方形裁剪，阅读播放页的图片使用，单独缓存
 */
public class CropSquareTransformation2 extends CropSquareTransformation {

    @Override
    public String key() {
        return "square2()";
    }
}
