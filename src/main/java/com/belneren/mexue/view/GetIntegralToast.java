/*
 * Builds a Toast whose view is a horizontal row of white message text followed by the number with
 * a plus sign in amber, on the same rounded card as CToast, and wraps it so callers can set its
 * gravity and show it. The number is shown as given, so "5" appears as "+5".
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The toast that tells of points won: the message and "+number" beside it.
 */
public class GetIntegralToast {

    private final Toast toast;

    private GetIntegralToast(Toast toast) {
        this.toast = toast;
    }

    public static GetIntegralToast makeText(Context context, CharSequence text, String number, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        layout.setBackground(background);
        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText(text);
        TextView points = new TextView(context);
        // Fully opaque amber, so the points stand out from the white message.
        points.setTextColor(0xFFFFC107);
        // A gap of half the padding, 6 dp, separates the points from the message.
        points.setPadding(padding / 2, 0, 0, 0);
        points.setText("+" + number);
        layout.addView(message);
        layout.addView(points);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        return new GetIntegralToast(toast);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
