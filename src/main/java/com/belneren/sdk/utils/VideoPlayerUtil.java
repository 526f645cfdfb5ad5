package com.belneren.sdk.utils;

import android.content.Context;

/**
 * Plays a recorded clip on a surface, as com.belneren.mexue.widget.shortvideo.VideoPlayerUtil.
 */
public class VideoPlayerUtil extends com.belneren.mexue.widget.shortvideo.VideoPlayerUtil {

    public VideoPlayerUtil(Context context) {
        super(context);
    }
}
