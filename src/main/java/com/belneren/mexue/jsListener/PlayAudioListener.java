/*
 * Handles a web page's JS call by opening FullScreenPlayerActivity through the held fragment, with
 * the payload as the "url" extra; the type argument is ignored.
 */
package com.belneren.mexue.jsListener;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.mexue.audioview.activity.FullScreenPlayerActivity;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.webview.JsBaseHandler;

/**
 * js监听：播放音频
 */
public class PlayAudioListener extends JsBaseHandler {

    private Fragment mFragment;

    public PlayAudioListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onResponseWebJs(int type, String onResponse) {
        // API level 20 and above launch the player; any lower level only shows a toast and starts
        // nothing.
        if (Build.VERSION.SDK_INT >= 20) {
            Intent intent = new Intent();
            intent.setClass(mFragment.getActivity(), FullScreenPlayerActivity.class);
            intent.putExtra("url", onResponse);
            mFragment.startActivity(intent);
        } else {
            ToastUtil.showToast(mFragment.getActivity(), "暂不支持5.0以下手机");
        }
    }

}
