/*
 * Builds a Toast whose view is a TextView of white text on a rounded black card that is partly
 * see-through, and wraps it so callers can set its gravity and show it. The padding is 12 dp above
 * and below and 24 dp at the sides, and the corner radius equals the vertical padding.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with a dark rounded card of text.
 */
public class CToast {

    private final Toast toast;

    private CToast(Toast toast) {
        this.toast = toast;
    }

    public static CToast makeText(Context context, CharSequence text, int duration) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC makes the card about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        view.setBackground(background);
        view.setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return new CToast(toast);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
