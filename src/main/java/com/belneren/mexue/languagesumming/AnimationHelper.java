/*
 * Each createAnimation call replaces the single static, class-wide AnimationDrawable with a new
 * empty one.
 */
package com.belneren.mexue.languagesumming;

import android.graphics.drawable.AnimationDrawable;

public class AnimationHelper {

    private static AnimationDrawable animation;
    public void createAnimation(){
        animation = new AnimationDrawable();
    }

}
