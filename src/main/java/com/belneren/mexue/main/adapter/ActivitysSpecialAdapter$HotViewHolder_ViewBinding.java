/*
 * Connects a HotViewHolder to its layout: the constructor finds the tab layout and the content
 * container in the row's view and assigns them to the holder, and unbind clears both fields.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.tablayout.CommonTabLayout;

public class ActivitysSpecialAdapter$HotViewHolder_ViewBinding implements Unbinder {
    private ActivitysSpecialAdapter.HotViewHolder target;

    @UiThread
    public ActivitysSpecialAdapter$HotViewHolder_ViewBinding(ActivitysSpecialAdapter.HotViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a broken layout
        // fails as soon as the holder is bound.
        target.indicatorRecommend = Utils.findRequiredViewAsType(source, R.id.indicator_recommend, "field 'indicatorRecommend'", CommonTabLayout.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitysSpecialAdapter.HotViewHolder target = this.target;
        // Only the first unbind succeeds, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorRecommend = null;
        target.contentContainer = null;
    }
}
