/*
 * Title-less dialog fragment with a name field and sure and cancel buttons, both served by one
 * click handler.
 */
package com.belneren.sdk.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belneren.sdk.R;

/**
 * Asks for the name of a new out-of-school course; sure hands a non-empty name to the listener.
 */
public class AddSubjectNameDialog extends DialogFragment implements View.OnClickListener {

    private AddSubjectNameDialogListener listener;
    private EditText nameEdit;

    public void setListener(AddSubjectNameDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_subject_name_dialog, container, false);
        nameEdit = (EditText) view.findViewById(R.id.subject_name_edit);
        view.findViewById(R.id.subject_name_sure).setOnClickListener(this);
        view.findViewById(R.id.subject_name_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Sure with a blank or all-space name returns early, so the dialog stays open with the
        // field as typed; the name is trimmed, e.g. "  Art " becomes "Art".
        if (v.getId() == R.id.subject_name_sure) {
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            if (listener != null) {
                listener.onDialogPositiveClick(name);
            }
        }
        // Reached after a sure with a non-empty name, or on cancel, which does not call the
        // listener; the field is cleared before the dialog closes.
        nameEdit.setText("");
        dismiss();
    }

    public interface AddSubjectNameDialogListener {
        void onDialogPositiveClick(String courseName);
    }
}
