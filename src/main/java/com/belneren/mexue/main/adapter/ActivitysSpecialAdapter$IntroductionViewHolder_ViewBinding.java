/*
 * Connects an IntroductionViewHolder to its layout: the constructor finds the title, introduction
 * and more text views in the row's view and stores them in the holder, and unbind sets all three
 * to null.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ActivitysSpecialAdapter$IntroductionViewHolder_ViewBinding implements Unbinder {
    private ActivitysSpecialAdapter.IntroductionViewHolder target;

    @UiThread
    public ActivitysSpecialAdapter$IntroductionViewHolder_ViewBinding(ActivitysSpecialAdapter.IntroductionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view is not a TextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitysSpecialAdapter.IntroductionViewHolder target = this.target;
        // Only the first unbind succeeds; after it, target is null and this check throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.introduction = null;
        target.tvMore = null;
    }
}
