package com.belneren.sdk.view;

import android.content.Context;
import android.view.View;

/**
 * The reminder card of com.belneren.mexue.dialog, filled at construction: title, content, the
 * sure button's text and the cancel button's text. An empty text hides its view.
 */
public class NormalRemindDialog extends com.belneren.mexue.dialog.NormalRemindDialog {

    public NormalRemindDialog(Context context, String title, String content, String sureText,
                              String cancelText, final OnNormalRemindListener listener) {
        super(context, new OnRemindListener() {
            @Override
            public void onRemind(View v) {
                if (listener != null) {
                    listener.onRemind(v);
                }
            }
        });
        setTitleText(title);
        setContentText(content);
        setSureText(sureText);
        setCancelText(cancelText);
    }

    /**
     * As above, with the content's gravity (a negative value keeps the card's) and the colour
     * resource of its text (0 keeps the card's).
     */
    public NormalRemindDialog(Context context, String title, String content, int contentGravity,
                              int contentColorRes, String sureText, String cancelText,
                              OnNormalRemindListener listener) {
        this(context, title, content, sureText, cancelText, listener);
        setContentGravity(contentGravity);
        if (contentColorRes != 0) {
            setTextColorFor(CONTENT, contentColorRes);
        }
    }

    /**
     * Both buttons call onRemind; the view's id (R.id.sure_btn or R.id.cancel_btn) tells which.
     */
    public interface OnNormalRemindListener {
        void onRemind(View view);
    }
}
