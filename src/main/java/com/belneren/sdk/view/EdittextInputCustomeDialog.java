/*
 * The constructor keeps the title, starting text, hint, limit and listener in fields. onCreateView
 * fills the inflated layout from them and wires both buttons to onClick, which checks the text and
 * reports it. A text watcher refreshes the counter on every edit.
 */
package com.belneren.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.sdk.R;

/**
 * Edits a text of at most maxLength characters under a title, with a "length/max" counter; the
 * sure button hands the trimmed text to the listener and closes the dialog.
 */
@SuppressLint("ValidFragment")
public class EdittextInputCustomeDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private String title;
    private String content;
    private String hint;
    private int maxLength;
    private DialogListener listener;

    private EditText editText;
    private TextView countView;

    public EdittextInputCustomeDialog(Context context, String title, String content, String hint,
                                      int maxLength, DialogListener listener) {
        this.context = context;
        this.title = title;
        // A null starting text becomes empty, so the length and trim calls below can work on it.
        this.content = content == null ? "" : content;
        this.hint = hint;
        this.maxLength = maxLength;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edittext_input_custome_dialog, container, false);
        TextView titleView = (TextView) rootView.findViewById(R.id.input_title);
        editText = (EditText) rootView.findViewById(R.id.input_edit);
        countView = (TextView) rootView.findViewById(R.id.input_count);
        rootView.findViewById(R.id.input_sure).setOnClickListener(this);
        rootView.findViewById(R.id.input_cancel).setOnClickListener(this);

        titleView.setText(title);
        // The limit is raised to the starting text's length when that is longer, so setText does
        // not cut an existing value: a maxLength of 10 with a 14-character text allows 14.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Math.max(maxLength, content.length()))});
        editText.setText(content);
        editText.setSelection(content.length());
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // Shows the count for the starting text, since the watcher added next fires only on later
        // edits.
        showCount(content);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount(s.toString());
            }
        });
        // A transparent window background lets only the layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    private void showCount(String text) {
        // The count uses the trimmed length, so surrounding spaces are not counted: "ab " with a
        // limit of 10 shows 2/10.
        countView.setText(text.trim().length() + "/" + maxLength);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_sure) {
            String text = editText.getText().toString().trim();
            // The trimmed text can exceed maxLength only when the starting text was longer; then a
            // toast shows and the dialog stays open.
            if (text.length() > maxLength) {
                com.belneren.sdk.utils.ToastUtil.showToast(context, context.getString(R.string.input_over_length));
                return;
            }
            if (listener != null) {
                listener.onConfigClick(text);
            }
        }
        // Any other click, the cancel button included, closes the dialog without calling the
        // listener.
        dismiss();
    }

    public interface DialogListener {
        void onConfigClick(String input);
    }
}
