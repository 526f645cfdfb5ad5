/*
 * Shows a loading dialog with a text message that can be changed before or after its view exists.
 * The constructors store a message, falling back to the msg_load_ing string when it is null or
 * empty. onCreate inflates the layout and applies the stored message. setMessage always records
 * the text and updates the TextView only once onCreate has found it, so calls made before showing
 * are not lost.
 */
package com.belneren.mexue.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belneren.mexue.R;

/**
 * Loading dialog that, unless built as cancelable, cannot be cancelled with back or an outside tap.
 */
public class LoadingDialog2 extends AlertDialog {
    /**
     * 处理提示信息
     */
    private TextView messageView;
    // 视图创建前设置的提示信息
    private String message;

    /**
     * Not cancelable at all: back and outside taps are both disabled.
     */
    public LoadingDialog2(Context context, String message) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setMessage(TextUtils.isEmpty(message) ? getContext().getResources()
                .getString(R.string.msg_load_ing) : message);
    }

    /**
     * The one cancelable flag controls both the back button and outside taps.
     */
    public LoadingDialog2(Context context, String message, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setMessage(TextUtils.isEmpty(message) ? getContext().getResources()
                .getString(R.string.msg_load_ing) : message);
    }

    /**
     * Uses a caller-supplied theme; like the first constructor, it cannot be cancelled.
     */
    public LoadingDialog2(Activity callerActivity, int themeResId, String message) {
        super(callerActivity, themeResId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setMessage(TextUtils.isEmpty(message) ? getContext().getResources()
                .getString(R.string.msg_load_ing) : message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tips_loading);
        messageView = (TextView) findViewById(R.id.tips_loading_msg);
        // Applies text stored before the view existed. Every constructor stores a non-empty value,
        // so the check only matters if setMessage(null) was called.
        if (message != null) {
            messageView.setText(message);
        }
    }

    /**
     * @param message 展示的内容
     */
    public void setMessage(String message) {
        this.message = message;
        // Before onCreate, messageView is null, so only the field is updated and onCreate shows it
        // later.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setMessage(int msgId) {
        // Resolves the resource id to a string and reuses the String overload, so the same
        // before/after-onCreate rule applies.
        this.setMessage(getContext().getResources().getString(msgId));
    }

}
