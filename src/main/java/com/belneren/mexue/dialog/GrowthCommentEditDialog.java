/*
 * A DialogFragment for typing a comment up to a length limit. It shows a live "count/limit"
 * counter and passes the trimmed text to a CommentSubmitListener. The constructor stores the
 * initial text, hint, limit and listener. onCreateView builds the editor, opens the keyboard, and
 * wires dismissal for touches above the bottom bar and for the back key. A text watcher keeps the
 * counter and the submit button's enabled state in step, and onClick checks the text before
 * submitting.
 */
package com.belneren.mexue.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class GrowthCommentEditDialog extends DialogFragment implements View.OnClickListener {
    private Context context;
    private View rootView;
    private TextView sureButton;
    private TextView countView;
    private EditText editText;
    private Bundle savedState;
    private String initialText;
    /**
     * The default of 100 is also used for any non-positive limit passed to the constructor.
     */
    int maxLength = 100;
    private String hintText;
    private CommentSubmitListener listener;

    public GrowthCommentEditDialog() {
        // initialText is set to "" here because onCreateView calls length() on it. The listener is
        // null, so submit only shows the toast until setListener is called.
        this(null, "", null, 0, null);
    }

    @SuppressLint("ValidFragment")
    public GrowthCommentEditDialog(Context context, String initialText, String hintText, int maxNum, CommentSubmitListener listener) {
        this.context = context;
        this.initialText = initialText;
        this.hintText = hintText;
        this.listener = listener;
        this.maxLength = maxNum;
        // For example, a maxNum of 0 or -5 gives a limit of 100, and a maxNum of 40 gives 40.
        if (maxNum<=0) this.maxLength=100;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    /**
     * 显示软件盘
     */
    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.growth_comment_dialog, container);
        sureButton = (TextView) rootView.findViewById(R.id.sure_btn);
        countView = (TextView) rootView.findViewById(R.id.count_view);
        editText = (EditText) rootView.findViewById(R.id.dream_edit_view);
        // Submit starts enabled only when there is initial text.
        if (initialText.length() > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
        // If the initial text is longer than the limit, the filter widens to its length so that
        // setText does not cut it short. For example, 120 characters with a limit of 100 keep all
        // 120, and onClick rejects the text until it is shortened.
        if (initialText.length() > maxLength) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(initialText.length())});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        editText.setText(initialText);
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }

        // At open the count is the untrimmed length, while the watcher later counts trimmed text.
        // Initial text "hi " therefore shows "3/100" until the first edit, which shows "2/100".
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(initialText.length()));
        sb.append("/" + maxLength);

        SpannableString countStr = new SpannableString(sb.toString());
        int index = countStr.toString().indexOf("/");
        // The span runs from 0 up to "/", so only the count takes the colour and the "/limit" part
        // keeps the default colour.
        countStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3333")), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        countView.setText(countStr);

        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.argb(0, 255, 255, 255)));

        //设置编辑框获取光标
        editText.requestFocus();
        // The keyboard is opened right after the edit box takes focus, so typing can start at
        // once.
        showSoftKeyboard();

        sureButton.setOnClickListener(this);

        // On ACTION_UP, the dialog dismisses only when the touch's y is above the top of
        // sl_comm_bot; touches on or below that bar leave it open. Returning true consumes every
        // touch on the root.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(R.id.sl_comm_bot).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) dismiss();
                }
                return true;
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same back-key rule as the other edit dialog: from a state save until the next
                // onResume, back dismisses only while the activity is finishing.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (getActivity().isFinishing() || savedState == null) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;
            private int beforeLength;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text and its length are recorded before each change, so afterTextChanged can
                // tell whether the change made the text longer.
                temp = s;
                beforeLength = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                // When a change makes the text longer and over the limit, the character before the
                // cursor is removed and the cursor jumps to the end of the text.
                if (temp.length() > maxLength && temp.length() > beforeLength && selectionStart > 0) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
                // Trailing and leading spaces are not counted: "ab  " shows "2/100".
                String string = s.toString().trim();
                int length = string.length();

                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(length));
                sb.append("/" + maxLength);

                SpannableString countStr = new SpannableString(sb.toString());
                int index = countStr.toString().indexOf("/");
                countStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3333")), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                countView.setText(countStr);
                // The button follows the untrimmed length, so text made only of whitespace enables
                // it. onClick then rejects that text with a toast.
                if (temp.length() > 0) {
                    sureButton.setEnabled(true);
                } else {
                    sureButton.setEnabled(false);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            savedState = outState;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the marker lets the back key dismiss the dialog again.
        savedState = null;
    }


    /**
     * 将\t\r\n类型标识符，转换为空格
     */
    public String stripLineBreaks(String str) {
        // A null input returns "". Each tab, CR or LF becomes one space, so "a\r\nb" becomes "a
        // b", with two spaces.
        String temp = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(str);
            temp = m.replaceAll(" ");
        }
        return temp;
    }

    public void setHint(String hint) {
        // editText exists only after onCreateView, so this has to be called after the view is
        // created.
        editText.setHint(hint);
    }


    public TextView getSureButton() {
        return sureButton;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                String text = editText.getText().toString().trim();
                // Submitting needs non-empty trimmed text, a listener, and a trimmed length within
                // the limit. If any of these fails, the same word-limit toast is shown, even for
                // empty text or a missing listener. On success the keyboard is hidden before the
                // dialog is dismissed.
                if (!TextUtils.isEmpty(text) && listener != null && text.length() <= maxLength) {
                    listener.onSubmit(text);
                    InputMethodManager im = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dismiss();
                } else {
                    ToastUtil.showToastText(getActivity(), "文字超过字数限制");
                }
                break;
        }
    }

    /**
     * The new listener replaces the one from the constructor and is used at the next submit tap.
     */
    public void setListener(CommentSubmitListener listener) {
        this.listener = listener;
    }

    public interface CommentSubmitListener {

        void onSubmit(String comment);
    }
}
