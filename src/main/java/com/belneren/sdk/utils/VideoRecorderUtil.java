package com.belneren.sdk.utils;

import android.content.Context;

/**
 * Records a clip from the camera, as com.belneren.mexue.widget.shortvideo.VideoRecorderUtil.
 */
public class VideoRecorderUtil extends com.belneren.mexue.widget.shortvideo.VideoRecorderUtil {

    public VideoRecorderUtil(Context context) {
        super(context);
    }
}
