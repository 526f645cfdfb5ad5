package com.belneren.mexue.view;

import android.content.Context;

/**
 * The older screens' loading dialog: the current loading dialog, with the given message.
 */
public class LoadingDialog extends com.belneren.mexue.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
