package com.belneren.sdk.view;

import android.app.Activity;

/**
 * The artistic page's note in the middle of a dimmed screen, as
 * com.belneren.mexue.web.widget.ArtisticPopuWindow.
 */
public class ArtisticCenterPopu extends com.belneren.mexue.web.widget.ArtisticPopuWindow {

    public ArtisticCenterPopu(Activity activity) {
        super(activity);
    }
}
