/*
 * Provides a bottom text-entry dialog built on DialogTemplate, with a title, a hint, prefilled
 * content, a character limit and a live counter. Callers chain the setters, including setContent,
 * before configureDialog runs, because it reads those values once. Inside configureDialog a
 * TextWatcher keeps the counter and the confirm button in step with the text. onConfirmClick trims
 * the input and hands it to OnConfigClickListener only when it is non-empty and within maxLength.
 * The keyboard opens when the dialog shows and is hidden on cancel, on confirm and on dismiss.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.ToastUtil;

public class InputDialogs {

    public static class InputFieldDialog extends DialogTemplate{
        private EditText editText;
        private TextView countView;
        private TextView cancelButton;
        private TextView confirmButton;
        private String content;
        private String hint;

        /**
         * The default limit is 100 characters, used by the length filter, the counter and the
         * confirm check.
         */
        int maxLength = 100;

        private OnConfigClickListener listener;
        private TextView titleView;
        private String title;

        public InputFieldDialog(Context context) {
            super(context);
            // Title and hint both start as the input_remind string until setTitle or setHint
            // replaces them.
            hint = context.getResources().getString(R.string.input_remind);
            title = context.getResources().getString(R.string.input_remind);
        }

        @Override
        int getLayoutId() {
            return R.layout.custom_input_field_dialog_layout;
        }

        @Override
        void configureView(View view) {
            confirmButton = (TextView) view.findViewById(R.id.sure_btn);

            cancelButton = (TextView) view.findViewById(R.id.cancle_btn);

            countView = (TextView) view.findViewById(R.id.count_view);

            titleView = (TextView) view.findViewById(R.id.dialog_title);

            editText = (EditText) view.findViewById(R.id.dream_edit_view);

        }

        public InputFieldDialog setTitle(String text){
            title = text;
            return this;
        }

        public InputFieldDialog setContent(String text){
            content = text;
            return this;
        }

        public InputFieldDialog setHint(String text){
            hint = text;
            return this;
        }

        public InputFieldDialog setMaxLength(int length){
            maxLength = length;
            return this;
        }

        public InputFieldDialog setOnConfigClickListener(OnConfigClickListener l){
            listener = l;
            return this;
        }

        @Override
        void configureDialog(Dialog dialog) {

            titleView.setText(title);

            // content is assigned only by setContent, so setContent must have been called with a
            // non-null value before this point.
            int length = content.length();

            // Prefilled text longer than the limit widens the filter to its own length so the text
            // is not cut. For example, 120 characters with maxLength 100 gives a 120-character
            // filter.
            if(length > maxLength){
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            }else{
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }

            if(length > 0){
                confirmButton.setEnabled(true);
            }else{
                confirmButton.setEnabled(false);
            }

            editText.setText(content);
            editText.setHint(hint);

            // Builds counter text such as 12/100, with the digits before the slash colored
            // #ff3333.
            SpannableString spannableString = new SpannableString(length+"/"+maxLength);
            int index = spannableString.toString().indexOf("/");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3333")), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            countView.setText(spannableString);

            editText.addTextChangedListener(new TextWatcher() {

                private CharSequence charSequence;
                private int selectionStart;
                private int selectionEnd;
                private int lengthBefore;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Records the text and its length before the edit, so afterTextChanged can
                    // tell whether the edit added characters.
                    this.charSequence = s;
                    lengthBefore = s.length();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    selectionStart = editText.getSelectionStart();
                    selectionEnd = editText.getSelectionEnd();
                    // When the text is past maxLength and this edit made it longer, this removes
                    // the range from one character before the selection start to the selection
                    // end. It then writes the text back and moves the cursor to the end.
                    if (charSequence.length() > maxLength && s.length() > lengthBefore) {
                        s.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionEnd;
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }

                    // The counter counts trimmed text, so '  ab ' shows 2/100, while the confirm
                    // button below follows the untrimmed length.
                    String inputText = s.toString().trim();
                    int len = inputText.length();

                    StringBuffer sb = new StringBuffer();
                    sb.append(String.valueOf(len) + "/" + maxLength);
                    SpannableString spannableString = new SpannableString(sb.toString());
                    int index = spannableString.toString().indexOf("/");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3333")), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    countView.setText(spannableString);

                    // A whitespace-only entry enables the button; onConfirmClick then trims it to
                    // empty and shows the input_remind toast instead.
                    if(charSequence.length() > 0){
                        confirmButton.setEnabled(true);
                    }else{
                        confirmButton.setEnabled(false);
                    }
                }
            });

            cancelButton.setOnClickListener(v -> {
                onCancelClick(dialog, v);
            });
            confirmButton.setOnClickListener(v -> {
                onConfirmClick(dialog, v);
            });
            // The keyboard opens only on the show event, and dismissing the dialog by any route
            // hides it.
            dialog.setOnShowListener(v -> {
                onShow(v);
            });
            dialog.setOnDismissListener(v -> {
                onDismiss(v);
            });
            editText.requestFocus();

        }

        private void onCancelClick(Dialog dialog, View v){
            hideKeyboard();
            dialog.dismiss();
        }

        private void onConfirmClick(Dialog dialog, View v){
            hideKeyboard();
            String text = editText.getText().toString().trim();
            // There are three outcomes. Text that is empty after trimming shows a reminder. Text
            // within maxLength goes to the listener and closes the dialog. Longer text, possible
            // when prefilled content exceeded the limit, shows the length toast and leaves the
            // dialog open.
            if(TextUtils.isEmpty(text)){
                ToastUtil.showToast(context.getResources().getString(R.string.input_remind));
            }else if(!TextUtils.isEmpty(text) && text.length()<=maxLength){
                if(listener!=null){
                    listener.onConfigClick(text);
                }
                dialog.dismiss();
            }else{
                ToastUtil.showToast(context.getResources().getString(R.string.input_length_remind));
            }

        }

        private void onShow(DialogInterface dialog){
            showKeyboard();
        }

        private void onDismiss(DialogInterface dialog){
            hideKeyboard();
        }

        private void showKeyboard(){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard with HIDE_NOT_ALWAYS; it is called only from onShow.
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }

        private void hideKeyboard(){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

        public interface OnConfigClickListener{
            void onConfigClick(String value);
        }

        @Override
        int getGravity() {
            return Gravity.BOTTOM;
        }

        @Override
        boolean isCancelableOnTouchOutside() {
            return true;
        }
    }
}
