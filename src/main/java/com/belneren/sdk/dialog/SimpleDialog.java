package com.belneren.sdk.dialog;

import android.content.Context;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;

/**
 * A message with one or two buttons, each with its own click listener; drawn by the reminder
 * card of com.belneren.mexue.dialog. The left button is the card's cancel button, the right one
 * its sure button.
 */
public class SimpleDialog extends NormalRemindDialog {

    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public SimpleDialog(Context context) {
        super(context, null);
        setTitleText(null);
        setListener();
    }

    private void setListener() {
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
    }

    public void setContent(String content) {
        setContentText(content);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setCancelText(text);
        leftListener = listener;
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setSureText(text);
        rightListener = listener;
    }

    /** Only one button, the right one. */
    public void setSingleButton(String text, View.OnClickListener listener) {
        setCancelText(null);
        setRightButton(text, listener);
    }
}
