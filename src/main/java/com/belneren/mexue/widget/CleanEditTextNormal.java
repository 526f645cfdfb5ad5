/*
 * Gives a plain AppCompatEditText a clear icon on its right end. init picks the icon from the
 * right compound drawable in XML, or close_2 when none is set, and starts with it hidden. It then
 * listens to its own focus and text changes. The icon appears only while focused with non-empty
 * text, and lifting a finger over it empties the field. The hasFocus field lets the text callback
 * know the current focus state.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belneren.mexue.R;

/**
 * Text input with a clear button at its right end, shown while it has focus and text.
 */
public class CleanEditTextNormal extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private boolean hasFocus;

    public CleanEditTextNormal(Context context) {
        super(context);
        init();
    }

    public CleanEditTextNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanEditTextNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Slot 2 of getCompoundDrawables is the right drawable, so a layout-supplied icon wins
        // over the default.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.close_2);
        }
        // Bounds must be set by hand because setCompoundDrawables uses them as given; a drawable
        // with empty bounds draws nothing.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // This replaces any focus listener set earlier, and a later one set from outside would
        // stop the icon from reacting to focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables()[2] is non-null only while the icon is visible, so a hidden icon
        // cannot be tapped.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // Only x is tested: the tap must fall between the left edge of the right padding area
            // and the inner right padding. For example, with width 400, total right padding 70 and
            // padding 12, that is x between 330 and 388.
            boolean touched = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touched) {
                // setText goes through onTextChanged below, which hides the icon once the text is
                // empty.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so onTextChanged, which gets no focus argument, can tell whether to show the
        // icon.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText() != null && getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the other three drawables are read back and passed through
        // unchanged.
        Drawable right = visible ? clearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // While unfocused the icon stays hidden even if text is set from code.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
