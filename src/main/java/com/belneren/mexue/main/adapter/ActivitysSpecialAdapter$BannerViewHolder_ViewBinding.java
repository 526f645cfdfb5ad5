/*
 * Connects a BannerViewHolder to its layout: the constructor finds the banner view in the row's
 * view and stores it in the holder, and unbind clears the field again.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.banner.Banner;

public class ActivitysSpecialAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    private ActivitysSpecialAdapter.BannerViewHolder target;

    @UiThread
    public ActivitysSpecialAdapter$BannerViewHolder_ViewBinding(ActivitysSpecialAdapter.BannerViewHolder target, View source) {
        this.target = target;

        // Throws if the row has no view with this id, or if that view is not a Banner.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitysSpecialAdapter.BannerViewHolder target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}
