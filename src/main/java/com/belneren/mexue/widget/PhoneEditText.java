/*
 * A single TextWatcher, added at construction, rewrites the editable in place after each change.
 * It strips spaces, leaves text containing anything other than digits alone, regroups pure digits,
 * and reports completion. The formatting flag stops the watcher from acting on its own replace
 * call. The static getText is shared by the watcher and outside callers to read the digits back.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number input: digits are shown grouped 3-4-4 with spaces (other text is left as typed),
 * and the listener hears when 11 digits are entered. getText(Editable) gives the input back without the spaces.
 */
public class PhoneEditText extends AppCompatEditText {

    public interface InputCompleteListener {
        void onComplete();
    }

    private static final int PHONE_LENGTH = 11;

    private InputCompleteListener inputCompleteListener;
    /**
     * True only while the watcher is replacing the text. s.replace fires afterTextChanged again,
     * and without this guard the nested call would format and report twice.
     */
    private boolean formatting;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // It works on the digits without spaces, so text already formatted by an earlier
                // pass is regrouped from scratch.
                String digits = getText(s);
                // Empty text and text holding any non-digit are left exactly as typed and never
                // count as complete.
                if (!digits.matches("[0-9]+")) {
                    return;
                }
                String formatted = format(digits);
                // It replaces only when the grouping differs, so a nested call or a later edit
                // that is already formatted does not rewrite the text again.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
                // It fires on each edit that leaves exactly 11 digits. Twelve or more digits are
                // still grouped, with the extra digits added to the last group, but the listener
                // is not called.
                if (digits.length() == PHONE_LENGTH && inputCompleteListener != null) {
                    inputCompleteListener.onComplete();
                }
            }
        });
    }

    private static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the digits at positions 3 and 7. For example, "13812345678"
            // becomes "138 1234 5678", and "1381" becomes "138 1".
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    /**
     * The text without the grouping spaces; "" for null.
     */
    public static String getText(Editable editable) {
        if (editable == null) {
            return "";
        }
        // Every space is removed, not only the grouping ones, so "138 1234 5678" gives
        // "13812345678".
        return editable.toString().replace(" ", "");
    }
}
