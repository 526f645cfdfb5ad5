/*
 * Connects an ItemSpecialViewHolde to its layout: the constructor finds the two divider lines, the
 * logo, the name and the description in the row's view and stores them in the holder. unbind
 * clears all five fields so the holder no longer refers to the views.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ActivitysSpecialAdapter$ItemSpecialViewHolde_ViewBinding implements Unbinder {
    private ActivitysSpecialAdapter.ItemSpecialViewHolde target;

    @UiThread
    public ActivitysSpecialAdapter$ItemSpecialViewHolde_ViewBinding(ActivitysSpecialAdapter.ItemSpecialViewHolde target,
                                                                    View source) {
        this.target = target;

        // The two lines are fetched as plain Views, so only their presence is checked, not their
        // type.
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        // Logo, name and description throw if their id is missing or the view has another type.
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitysSpecialAdapter.ItemSpecialViewHolde target = this.target;
        // Calling unbind twice throws here, since target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLine = null;
        target.logo = null;
        target.name = null;
        target.describe = null;
        target.bottomLine = null;
    }
}
