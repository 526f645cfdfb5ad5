package com.belneren.sdk.dialog;

import android.annotation.SuppressLint;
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
@SuppressLint("ValidFragment")
public class ToastDialog extends DialogFragment {

    private final String content;
    private final String buttonText;
    private final String title;

    public ToastDialog(String content, String buttonText, String title) {
        this.content = content;
        this.buttonText = buttonText;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toast_dialog, container, false);
        ((TextView) view.findViewById(R.id.toast_title)).setText(title);
        ((TextView) view.findViewById(R.id.toast_content)).setText(content);
        TextView button = (TextView) view.findViewById(R.id.toast_button);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
