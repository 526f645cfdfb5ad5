/*
 * Builds its own children in code: one label TextView followed by five ImageViews in a centred
 * horizontal row. updateRatingBar is the only way to change the content. It resets the label and
 * picks the lit or plain star image for each of the five slots. The view starts with an empty
 * label and no lit stars.
 */
package com.belneren.mexue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;

/**
 * One row of a medal rating: a label followed by five stars, the first "rating" of them lit.
 */
public class MexueRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private TextView labelView;
    private final ImageView[] stars = new ImageView[STAR_COUNT];

    public MexueRatingBar(Context context) {
        super(context);
        init(context);
    }

    public MexueRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 6dp converted to pixels by the screen density; for example, 18px at density 3. It is
        // used for the outer padding and the gap after the label.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        labelView = new TextView(context);
        labelView.setPadding(0, 0, pad, 0);
        addView(labelView);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i] = new ImageView(context);
            addView(stars[i]);
        }
        // Starts empty, with all five stars showing the plain image.
        updateRatingBar("", 0);
    }

    public void updateRatingBar(String label, int rating) {
        labelView.setText(label);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Star i is lit when i < rating. For example, rating 3 lights stars 0, 1 and 2; 0 or
            // less lights none, and 5 or more lights all five.
            stars[i].setImageResource(i < rating ? R.drawable.hosh_icon_artstar : R.drawable.hosh_icon_starnormal);
        }
    }
}
