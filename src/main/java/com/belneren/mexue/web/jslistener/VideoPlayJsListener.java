/*
 * Opens the video player with the raw data string from the page, with no empty check and ignoring
 * the action code.
 */
package com.belneren.mexue.web.jslistener;

import android.content.Context;

import com.belneren.mexue.web.WebCallbackAdapter;
import com.belneren.mexue.widget.playvideo.VideoPlayActivity;

public class VideoPlayJsListener extends WebCallbackAdapter {

    public VideoPlayJsListener(Context context) {
        super(context);
    }

    @Override
    public void onAction(int action,String data) {
        context.startActivity(VideoPlayActivity.getIntent(context, data));
    }
}
