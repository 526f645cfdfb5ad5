/*
 * Connects a ContentViewHolder to its layout: the constructor finds the inner RecyclerView in the
 * row's view and stores it in the holder, and unbind sets the field back to null.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ActivitysSpecialAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    private ActivitysSpecialAdapter.ContentViewHolder target;

    @UiThread
    public ActivitysSpecialAdapter$ContentViewHolder_ViewBinding(ActivitysSpecialAdapter.ContentViewHolder target, View source) {
        this.target = target;

        // Throws if the row has no view with this id, or if that view is not a RecyclerView.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitysSpecialAdapter.ContentViewHolder target = this.target;
        // Only the first unbind succeeds; target is null on every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
    }
}
