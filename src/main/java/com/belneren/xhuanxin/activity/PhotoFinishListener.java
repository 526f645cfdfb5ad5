package com.belneren.xhuanxin.activity;

import android.app.Activity;

import com.belneren.xhuanxin.widge.PhotoView;

/**
 * A tap on the big picture closes its screen.
 */
class PhotoFinishListener implements PhotoView.OnFinishListener {

    private final Activity activity;

    PhotoFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
