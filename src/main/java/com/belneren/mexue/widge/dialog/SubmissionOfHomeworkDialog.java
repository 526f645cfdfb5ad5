/*
 * Sets the confirmation text when the dialog is constructed and lets the caller attach the submit
 * and cancel actions separately, each with a label taken from resources.
 */
package com.belneren.mexue.widge.dialog;

import android.content.Context;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.ConfirmSubmitDialog;

/**
 * Asks before a homework is submitted: submit or cancel (the buttons' ids are submit_homework and
 * cancle_homework).
 */
public class SubmissionOfHomeworkDialog extends ConfirmSubmitDialog {

    /**
     * The context is kept only to read the button labels from resources.
     */
    private final Context context;

    public SubmissionOfHomeworkDialog(Context context) {
        super(context, R.string.submission_of_homework_text, true);
        this.context = context;
    }

    /**
     * The label is read from resources on each call, so it follows the current locale.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        setPositiveButton(listener, context.getString(R.string.submission_of_homework_ok));
    }

    public void setCancaleClickListener(View.OnClickListener listener) {
        setNegativeButton(listener, context.getString(R.string.cancel));
    }
}
