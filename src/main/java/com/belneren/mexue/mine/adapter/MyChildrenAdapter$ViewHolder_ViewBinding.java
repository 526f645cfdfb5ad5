/*
 * Binds the avatar image, name text and school text fields of MyChildrenAdapter.ViewHolder to
 * views found by id in the item layout, and unbinds them. Each lookup is required and typed, so a
 * missing id or a view of another class fails during construction. unbind clears the three fields
 * and the target, and throws IllegalStateException if called twice.
 */
package com.belneren.mexue.mine.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class MyChildrenAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyChildrenAdapter.ViewHolder target;

    @UiThread
    public MyChildrenAdapter$ViewHolder_ViewBinding(MyChildrenAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivItemChildrenAvater = Utils.findRequiredViewAsType(source, R.id.iv_item_children_avater, "field 'ivItemChildrenAvater'", ImageView.class);
        target.tvItemChildrenName = Utils.findRequiredViewAsType(source, R.id.tv_item_children_name, "field 'tvItemChildrenName'", TextView.class);
        target.tvItemChildrenSchool = Utils.findRequiredViewAsType(source, R.id.tv_item_children_school, "field 'tvItemChildrenSchool'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyChildrenAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemChildrenAvater = null;
        target.tvItemChildrenName = null;
        target.tvItemChildrenSchool = null;
    }
}
