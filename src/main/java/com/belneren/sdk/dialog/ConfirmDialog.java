package com.belneren.sdk.dialog;

import android.content.Context;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;

/**
 * Asks to confirm the message given as a string resource, with an OK and a cancel button that
 * each have their own click listener; drawn by the reminder card of com.belneren.mexue.dialog.
 */
public class ConfirmDialog extends NormalRemindDialog {

    private View.OnClickListener okListener;
    private View.OnClickListener cancaleListener;

    /**
     * @param cancelable whether the back key closes the dialog
     */
    public ConfirmDialog(Context context, int messageRes, boolean cancelable) {
        super(context, null);
        setTitleText(null);
        setContentRes(messageRes);
        setCancelable(cancelable);
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancaleListener != null) {
                    cancaleListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOkButton(View.OnClickListener listener, String text) {
        setSureText(text);
        okListener = listener;
    }

    public void setCancaleButton(View.OnClickListener listener, String text) {
        setCancelText(text);
        cancaleListener = listener;
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okListener = listener;
    }

    public void setCancaleClickListener(View.OnClickListener listener) {
        cancaleListener = listener;
    }
}
