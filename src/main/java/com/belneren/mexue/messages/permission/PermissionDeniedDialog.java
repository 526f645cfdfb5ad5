/*
 * Handles the denied half of PermissionCallback by showing an alert that either sends the user to
 * this app's page in the system settings or just closes. Subclasses still have to supply
 * onPermissionGranted. The activity given to the constructor builds the dialog, resolves the
 * cancel text and starts the settings screen, so it must still be alive when a denial is reported.
 */
package com.belneren.mexue.messages.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.belneren.mexue.R;

public abstract class PermissionDeniedDialog implements PermissionCallback {
    public Activity activity;

    public PermissionDeniedDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied() {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only its two buttons do.
        new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("温馨提示")
                .setMessage("缺少必要权限\n将导致部分功能无法正常使用")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Open this app's detail page in the system settings
                        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
