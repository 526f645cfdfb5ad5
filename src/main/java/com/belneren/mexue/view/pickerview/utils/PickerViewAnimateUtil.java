/*
 * Maps a gravity value and an in/out flag to a slide animation resource id; only Gravity.BOTTOM is
 * mapped, and any other gravity returns -1.
 */
package com.belneren.mexue.view.pickerview.utils;

import android.view.Gravity;

import com.belneren.mexue.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;
    /**
     * 获取动画资源
     * @param gravity
     * @param isInAnimation
     * @return
     */
    public static int  getAnimationResource(int gravity, boolean isInAnimation){
        int resId = INVALID;
        switch (gravity) {
            case Gravity.BOTTOM:
                resId = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;

        }
        return resId;
    }
}
