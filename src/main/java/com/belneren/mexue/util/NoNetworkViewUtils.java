package com.belneren.mexue.util;

import android.app.Activity;
import android.view.View;

/**
 * Shows the "no network" view in place of a list, or a toast when the screen already shows data.
 */
public class NoNetworkViewUtils {

    /** The screen keeps what it shows and tells of the failed request by a toast. */
    public static void show(Activity activity, View content, View noNetworkView) {
        StaticClass.showToast(activity);
    }

    public static void show(View content, View noNetworkView) {
        content.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }

    public static void hide(View content, View noNetworkView) {
        noNetworkView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}
