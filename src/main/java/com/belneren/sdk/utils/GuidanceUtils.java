package com.belneren.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.belneren.sdk.R;

/**
 * A guide drawn over a screen the first time it is wanted: the layout fills the window, a tap
 * closes it, and the key (kept with the app's preferences) stops it showing again.
 */
public class GuidanceUtils {

    private final Activity activity;
    private final int layoutId;
    private final String key;

    public GuidanceUtils(Activity activity, int layoutId, String key) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.key = key;
    }

    public void showGuidance() {
        if (activity.isFinishing() || PrefUtil.getBooleanPref(activity, key, false)) {
            return;
        }
        PrefUtil.savePref(activity, key, true);
        final Dialog dialog = new Dialog(activity, R.style.dialog_fullscreen);
        View view = View.inflate(activity, layoutId, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }
}
