package com.belneren.sdk.view;

import android.content.Context;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;

/**
 * The photo wall's reminder card (title, content, sure and cancel texts), drawn by the reminder
 * card of com.belneren.mexue.dialog; the sure button goes to onRemind, the cancel button to
 * onCancel.
 */
public class GrowthPhotoWallNormalRemindDialog extends NormalRemindDialog {

    public GrowthPhotoWallNormalRemindDialog(Context context, String title, String content, String sureText,
                                             String cancelText, final OnNormalRemindListener listener) {
        super(context, new OnRemindListener() {
            @Override
            public void onRemind(View v) {
                if (listener == null) {
                    return;
                }
                if (v.getId() == R.id.cancel_btn) {
                    listener.onCancel(v);
                } else {
                    listener.onRemind(v);
                }
            }
        });
        setTitleText(title);
        setContentText(content);
        setSureText(sureText);
        setCancelText(cancelText);
    }

    public interface OnNormalRemindListener {
        void onRemind(View v);

        void onCancel(View v);
    }
}
