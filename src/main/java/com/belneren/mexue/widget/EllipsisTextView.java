/*
 * Reports whether the text shown in a TextView was cut short with an ellipsis. Every constructor
 * registers a global-layout callback that reads the ellipsis count of the last line from the text
 * layout after each layout pass. It then passes that count to the listener set through
 * setOnEllipsisListener. With no listener set, nothing is measured.
 */
package com.belneren.mexue.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class EllipsisTextView extends TextView {
    private final static String TAG = "EllipsizeTextView";
    private OnEllipsisListener onEllipsisListener;

    public EllipsisTextView(Context context) {
        super(context);
        init();
    }

    public EllipsisTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EllipsisTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        ViewTreeObserver vto = getViewTreeObserver();
        // The callback is never removed, so it runs after every layout pass and can report the
        // same result many times.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                analyzeProcess();
            }
        });
    }

    private void analyzeProcess() {
        if (onEllipsisListener == null)
            return;

        Layout layout = getLayout();
        // Zero lines means no text has been laid out yet, so no callback is made. Otherwise only
        // the last line is checked, and a count of 0 there is reported as not ellipsized.
        int lineCount = getLineCount();
        if (lineCount > 0) {
            int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
            onEllipsisListener.onEllipsis(ellipsisCount > 0, ellipsisCount);
        }
    }


    public void setOnEllipsisListener(OnEllipsisListener onEllipsisListener) {
        this.onEllipsisListener = onEllipsisListener;
    }

    public interface OnEllipsisListener {
        void onEllipsis(boolean isEllipsis, int ellipsisCount);
    }
}
