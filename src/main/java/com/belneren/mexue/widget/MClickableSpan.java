package com.belneren.mexue.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span drawn in the link colour without an underline.
 */
public abstract class MClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
