/*
 * Shows a class medal layout as a DialogFragment with no title and a transparent window
 * background, so only the inflated layout is visible. The only listener is on the bt_ok button,
 * and it closes the dialog. newInstance takes no arguments and sets none.
 */
package com.belneren.mexue.widge.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belneren.mexue.R;

public class ClassMedalDialog extends DialogFragment implements View.OnClickListener {
    public static ClassMedalDialog newInstance() {
        ClassMedalDialog dialog = new ClassMedalDialog();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content is added, which is why it happens
        // in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return inflater.inflate(R.layout.dialog_class_medal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.bt_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
