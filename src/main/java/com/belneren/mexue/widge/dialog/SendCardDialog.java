/*
 * Copies only two strings, the child's name and the server message, into the arguments when the
 * dialog is made. It then builds a plain alert from them, so neither the Honor nor the CardPoint
 * object is kept.
 */
package com.belneren.mexue.widge.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.belneren.mexue.R;
import com.belneren.sdk.model.CardPoint;
import com.belneren.sdk.model.Honor;

/**
 * 发贺卡: the congratulations card for an honoured child, with what the server says of the
 * card's points.
 */
public class SendCardDialog extends DialogFragment {

    private static final String ARG_NAME = "name";
    private static final String ARG_MESSAGE = "message";

    public static SendCardDialog newInstance(Honor honor, CardPoint cardPoint) {
        SendCardDialog dialog = new SendCardDialog();
        Bundle args = new Bundle();
        // A null honor gives an empty name, which is then filled into the title.
        args.putString(ARG_NAME, honor == null ? "" : honor.getRealName());
        // A null cardPoint and an empty message both give an empty string, so setMessage always
        // receives a non-null text.
        args.putString(ARG_MESSAGE, cardPoint == null || TextUtils.isEmpty(cardPoint.getMsg()) ? "" : cardPoint.getMsg());
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String name = getArguments().getString(ARG_NAME);
        String message = getArguments().getString(ARG_MESSAGE);
        // The name is filled into the send_card_title format. The single button has a null
        // listener, so tapping it just closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.send_card_title, name))
                .setMessage(message)
                .setPositiveButton(R.string.i_know, null)
                .create();
    }
}
