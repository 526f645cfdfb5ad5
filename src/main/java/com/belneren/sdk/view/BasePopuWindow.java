package com.belneren.sdk.view;

import android.content.Context;

/**
 * The full-screen popup of com.belneren.mexue.widget.popu over a dimmed background; the layout
 * is inflated into view and the context kept for subclasses.
 */
public class BasePopuWindow extends com.belneren.mexue.widget.popu.BasePopuWindow {

    protected Context context;

    public BasePopuWindow(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }
}
