/*
 * Shows a five-character code as a row of bordered boxes, while a transparent EditText without a
 * cursor, laid over the row, takes the typing. After every edit, the text watcher copies each
 * character into its box and then tells the listener what happened: a shorter text is a deletion,
 * and five characters is a complete code. getTextContent reads the EditText, so the boxes only
 * mirror it.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A code typed into a row of boxes, one character a box. The listener hears when every box is
 * filled and when a character is deleted.
 */
public class IdentifyingCodeView extends FrameLayout {

    /** Characters in a code. */
    private static final int BOX_COUNT = 5;

    private final EditText editText;
    private final TextView[] boxes = new TextView[BOX_COUNT];
    private InputCompleteListener inputCompleteListener;

    public IdentifyingCodeView(Context context) {
        this(context, null);
    }

    public IdentifyingCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each box gets width 0 and weight 1, so the five share the row equally, with 4dp on each
        // side.
        int margin = dp(4);
        for (int i = 0; i < BOX_COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#FF333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.parseColor("#FFCCCCCC"));
            border.setCornerRadius(dp(4));
            box.setBackgroundDrawable(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(44), 1);
            params.setMargins(margin, 0, margin, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added after the row, the EditText lies on top and takes the touches and keyboard input.
        // Its text is transparent, so only the boxes show the characters.
        editText = new EditText(context);
        editText.setBackgroundDrawable(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // Caps input at BOX_COUNT, so a sixth character is dropped and the text never has more
        // characters than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        editText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The length before the edit, kept so afterTextChanged can tell a deletion from
                // typing.
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < BOX_COUNT; i++) {
                    // Boxes past the text's length are emptied. For example, going from three
                    // characters to two clears the third box.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // From 5 characters to 4, only deleteContent runs; from 4 to 5, only inputComplete
                // runs. An edit that leaves five characters without shortening the text, such as
                // replacing one, also calls inputComplete.
                if (s.length() < before) {
                    inputCompleteListener.deleteContent();
                } else if (s.length() == BOX_COUNT) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
    }

    /**
     * Converts dp to pixels with the screen density, truncating; at density 2.0, dp(4) gives 8.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The code typed so far. */
    public String getTextContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
