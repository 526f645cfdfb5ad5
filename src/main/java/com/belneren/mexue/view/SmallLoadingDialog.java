package com.belneren.mexue.view;

import android.content.Context;

import com.belneren.mexue.dialog.LoadingDialog;

/**
 * 旋转的小圆点: the small loading dialog of the older screens, the current loading dialog with no text.
 */
public class SmallLoadingDialog extends LoadingDialog {

    public SmallLoadingDialog(Context context) {
        super(context);
    }
}
