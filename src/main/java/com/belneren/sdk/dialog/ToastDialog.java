/*
 * Dialog fragment that shows a title, a body text and one button that closes it, all three strings
 * carried in its arguments bundle.
 */
package com.belneren.sdk.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.sdk.R;

/**
 * A notice with a title, its text and one button that closes it.
 */
public class ToastDialog extends DialogFragment {

    /**
     * The empty constructor lets the system recreate the fragment; the texts then come back from
     * the saved arguments.
     */
    public ToastDialog() {
    }

    /**
     * Stores the texts as arguments rather than fields, so they survive the fragment being
     * recreated.
     */
    public ToastDialog(String content, String buttonText, String title) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("buttonText", buttonText);
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toast_dialog, container, false);
        // Read here, so the dialog needs arguments set by the three-argument constructor.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.toast_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.toast_content)).setText(args.getString("content"));
        TextView button = (TextView) view.findViewById(R.id.toast_button);
        button.setText(args.getString("buttonText"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
