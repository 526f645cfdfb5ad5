/*
 * Gives a text view a solid background with an optional rounded border. The background is a
 * GradientDrawable built from four styled attributes, read in the three-argument constructor that
 * the other two constructors delegate to. The fill color can later be changed in place on that
 * same drawable.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belneren.mexue.R;

/**
 * 带背景色，圆角，边框
 */

public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RoundTextView, defStyleAttr, 0);

        if (typedArray != null) {
            // Attribute indexes: 0 is the fill color (default white), 1 the stroke color (default
            // black), 2 the stroke width in pixels and 3 the corner radius. A width of 0 means no
            // border is drawn.
            int strokeWidth = typedArray.getDimensionPixelSize(2, 0);
            int strokeColor = typedArray.getColor(1, Color.BLACK);
            float cornerRadius = typedArray.getDimension(3, 0);
            int color = typedArray.getColor(0, Color.WHITE);
            typedArray.recycle();

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(cornerRadius);
            if (strokeWidth > 0) {
                gradientDrawable.setStroke(strokeWidth, strokeColor);
            }
            setBackground(gradientDrawable);
        }
    }

    public void setBackgroungColor(@ColorInt int color) {
        // Relies on the background still being the GradientDrawable set in the constructor;
        // replacing it with another drawable type makes this cast throw.
        GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
        gradientDrawable.setColor(color);
    }
}
