/*
 * Keeps the phone number in the fragment arguments and builds a new CallPhoneDialog from them each
 * time the dialog is created, so a recreated fragment shows the same number.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 拨打客服电话: the call dialog for the given number, kept by the fragment manager.
 */
public class CallServerDialog extends DialogFragment {

    private static final String PHONE = "phone";

    public static CallServerDialog newInstance(String phone) {
        CallServerDialog dialog = new CallServerDialog();
        Bundle args = new Bundle();
        args.putString(PHONE, phone);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The hosting activity supplies the context for the new dialog.
        return new CallPhoneDialog(getActivity(), getArguments().getString(PHONE));
    }
}
