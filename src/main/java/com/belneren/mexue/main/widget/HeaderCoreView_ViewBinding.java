/*
 * ButterKnife view binding for HeaderCoreView: it looks up the three bound views by id under a
 * source view and assigns them to the target's fields, and unbind clears them again.
 */
package com.belneren.mexue.main.widget;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.banner.BannerViewPager;

public class HeaderCoreView_ViewBinding implements Unbinder {
    private HeaderCoreView target;

    @UiThread
    public HeaderCoreView_ViewBinding(HeaderCoreView target) {
        // The view itself is the search root, so the ids must be in its own inflated content.
        this(target, target);
    }

    @UiThread
    public HeaderCoreView_ViewBinding(HeaderCoreView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given type,
        // instead of leaving the field null.
        target.coreContainer = Utils.findRequiredViewAsType(source, R.id.core_container, "field 'coreContainer'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", BannerViewPager.class);
        target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderCoreView target = this.target;
        // A second unbind throws because target is cleared on the first; after unbind the view's
        // bound fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coreContainer = null;
        target.viewPager = null;
        target.indicatorContainer = null;
    }
}
