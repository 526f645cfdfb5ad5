package com.belneren.sdk.utils;

/**
 * The video's width and height for an orientation, as com.belneren.mexue.widget.shortvideo.VideoUtils.
 */
public class VideoUtils extends com.belneren.mexue.widget.shortvideo.VideoUtils {
}
