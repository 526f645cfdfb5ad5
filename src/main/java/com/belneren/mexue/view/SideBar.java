/*
 * Draws the letters evenly down the view and turns a touch into a letter by its height in the bar.
 * A down touch, or a move onto another letter, calls the listener, shows the letter in textDialog
 * and marks it blue and bold. Lifting the finger hides the dialog and the shading but keeps the
 * mark, which only clearView removes. setB swaps the letters, and mFlag allows the shaded
 * background while touched.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter bar beside a contact list: touching a letter tells the listener and shows the letter
 * in the given text view; the touched letter stays marked until clearView.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] letters = DEFAULT_LETTERS;
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the marked letter, -1 for none.
     */
    private int choose = -1;
    /** While touched, the bar shows a shaded background. */
    private boolean mFlag;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    /** The letters to show, top to bottom. */
    public void setB(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setmFlag(boolean flag) {
        this.mFlag = flag;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** Clears the marked letter and hides the letter dialog. */
    public void clearView() {
        choose = -1;
        setBackgroundColor(Color.TRANSPARENT);
        if (textDialog != null) {
            textDialog.setVisibility(View.INVISIBLE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // Integer slot height; e.g. 540 px over 27 letters gives 20 px, and any remainder stays
        // blank at the bottom.
        int singleHeight = height / letters.length;
        // Text is 70% of the slot, capped at 14 sp.
        paint.setTextSize(Math.min(singleHeight * 0.7f, 14 * getResources().getDisplayMetrics().scaledDensity));
        paint.setAntiAlias(true);
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = width / 2f - paint.measureText(letters[i]) / 2;
            // The baseline is the slot's bottom edge, so letter i is drawn in slot i.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        // Touch to index: y = 100 in a 540 px bar of 27 letters gives 100/540*27 = 5, the sixth
        // letter. The cast truncates toward zero, so a touch just above the top still gives 0. y =
        // -30 gives -1, which the range check below drops.
        int c = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                if (mFlag) {
                    setBackgroundColor(0x22000000);
                }
                // A move within the same letter reports nothing; a new down reports even the
                // marked letter again.
                if ((c != choose || event.getAction() == MotionEvent.ACTION_DOWN) && c >= 0 && c < letters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[c]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(letters[c]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Always true, so the bar keeps the whole gesture once touched.
        return true;
    }
}
