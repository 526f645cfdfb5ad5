/*
 * Click handler for the cancel button of a delete confirmation dialog: it only dismisses the
 * dialog it was built with, and the record and its comments stay untouched.
 */
package com.belneren.mexue.adapter.growup;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the delete dialog without deleting.
 */
class CancelDeleteListener implements View.OnClickListener {

    private final ShowGrowthDetailsAdapter adapter;
    private final Dialog dialog;

    CancelDeleteListener(ShowGrowthDetailsAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
