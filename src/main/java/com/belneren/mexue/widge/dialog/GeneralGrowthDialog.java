package com.belneren.mexue.widge.dialog;

import android.content.Context;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;

/**
 * Shown once, on the first visit to the growth page: what the page is for.
 */
public class GeneralGrowthDialog extends NormalRemindDialog {

    public GeneralGrowthDialog(Context context) {
        super(context, null);
        setContentRes(R.string.general_growth_hint);
        setSureTextRes(R.string.i_know);
    }
}
