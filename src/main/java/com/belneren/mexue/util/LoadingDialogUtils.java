package com.belneren.mexue.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexue.view.LoadingDialog;

/**
 * One loading dialog at a time for the older growth screens.
 */
public class LoadingDialogUtils {

    private static LoadingDialog dialog;

    public static void showDialog(Activity activity) {
        showDialog(activity, null);
    }

    /** Replaces a dialog still showing; shown only while the activity is not finishing. */
    public static void showDialog(Activity activity, String message) {
        dismissDialog();
        dialog = TextUtils.isEmpty(message) ? new LoadingDialog(activity) : new LoadingDialog(activity, message);
        if (!activity.isFinishing()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public static void show(Context context) {
        if (context instanceof Activity) {
            showDialog((Activity) context);
        }
    }

    public static void dismiss() {
        dismissDialog();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
