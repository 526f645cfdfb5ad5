/*
 * Shows a fixed-width popup inflated from its own layout, with an exit image that dismisses it.
 * The constructor dims the host activity's window as soon as the popup is built and registers a
 * dismiss listener that undoes the dimming. The dimming therefore lasts from construction until
 * the popup closes by any route.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belneren.mexue.R;

/**
 *
 *  Specialty Score show
 */
public  class ArtisticPopuWindow extends PopupWindow{


    public ArtisticPopuWindow(final Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.artistic_popu_layout, null);
        setContentView(view);

        // Sets the window alpha to 0.4 and adds the dim-behind flag. The dismiss listener below
        // reverses both steps: it resets alpha to 1.0 and clears the flag.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params =activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });
        // Width is 280 dp, converted by dp2px and cast to int; at density 2.0 that gives 560
        // pixels. Height follows the content.
        this.setWidth((int)dp2px(280));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popuShowStyle);
        ImageView exitBtn = (ImageView)view.findViewById(R.id.exit_btn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Multiplies by the system display density, so 280 dp at density 3.0 gives 840.0.
     */
    public static float dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return dpValue * scale;
    }
}
