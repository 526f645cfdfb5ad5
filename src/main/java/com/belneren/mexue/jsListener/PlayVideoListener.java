/*
 * Handles a web page's JS call by starting MexueVideoView as an activity through the held
 * fragment, with the raw payload as the "videoUrl" extra; the type argument is ignored.
 */
package com.belneren.mexue.jsListener;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mexue.videoview.MexueVideoView;
import com.belneren.sdk.webview.JsBaseHandler;

/**
 * js监听：播放视频
 */

public class PlayVideoListener extends JsBaseHandler {

    private Fragment mFragment;

    public PlayVideoListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onResponseWebJs(int type, String onResponse) {
        Intent intent = new Intent();
        intent.setClass(mFragment.getActivity(), MexueVideoView.class);
        intent.putExtra("videoUrl", onResponse);
        mFragment.startActivity(intent);
    }
}
