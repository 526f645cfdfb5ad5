/*
 * Binds the single RecyclerView of ModifyRelationActivity from the given root view and clears it
 * again in unbind, which may run only once.
 */
package com.belneren.mexue.mine.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class ModifyRelationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifyRelationActivity target;

    @UiThread
    public ModifyRelationActivity_ViewBinding(ModifyRelationActivity target) {
        // Binds against the window's decor view, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyRelationActivity_ViewBinding(ModifyRelationActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ModifyRelationActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
