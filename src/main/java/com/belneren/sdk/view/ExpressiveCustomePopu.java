package com.belneren.sdk.view;

import android.app.Activity;

/**
 * A subject's expressive rating text in the middle of a dimmed screen, as
 * com.belneren.mexue.web.widget.ExpressivePopuWindow.
 */
public class ExpressiveCustomePopu extends com.belneren.mexue.web.widget.ExpressivePopuWindow {

    public ExpressiveCustomePopu(Activity activity, String subject, String content) {
        super(activity, subject, content);
    }
}
