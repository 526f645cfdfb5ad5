package com.belneren.sdk.view;

import android.content.Context;

/**
 * Picks the kind of a hand-copied work from a list, as com.belneren.mexue.widget.popu.HandCopyWorkTypePopu.
 */
public class HandCopyWorkTypePopu extends com.belneren.mexue.widget.popu.HandCopyWorkTypePopu {

    public HandCopyWorkTypePopu(Context context, OnItemTypeClickListener listener) {
        super(context, listener);
    }
}
