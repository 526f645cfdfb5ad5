/*
 * Shared touch handler that maps a touch point to a character offset and fires the first
 * ClickableSpan there when the finger lifts. One instance is created lazily and reused by every
 * view that asks for it.
 */
package com.belneren.mexue.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MexueUrlTextViewMovementMethod extends BaseMovementMethod {
    private static MexueUrlTextViewMovementMethod customMovementMethod = null;

    public static MexueUrlTextViewMovementMethod getInstance() {
        if (customMovementMethod == null) {
            synchronized (MexueUrlTextViewMovementMethod.class) {
                if (customMovementMethod == null) {
                    customMovementMethod = new MexueUrlTextViewMovementMethod();
                }
            }
        }
        return customMovementMethod;
    }

    private MexueUrlTextViewMovementMethod() {
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Over a link, both down and up are consumed so the view keeps the gesture, but only up
        // fires the click.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into layout coordinates by removing padding and adding the
            // scroll offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }
                return true;
            }
        }
        // Every touch is reported as handled, even one that is off a link or is a move.
        return true;
    }
}
