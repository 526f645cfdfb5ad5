/*
 * Attaches the seven view fields of MyParAdapter.ViewHolder to views inside the parent row layout
 * and releases them. The constructor performs one required lookup per field, checking the class of
 * each typed one, so a missing id or a wrong view class fails when the holder is bound. unbind
 * nulls all seven fields and the stored target, and a second call throws IllegalStateException.
 */
package com.belneren.mexue.mine.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.PhoneTextView;

public class MyParAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyParAdapter.ViewHolder target;

    @UiThread
    public MyParAdapter$ViewHolder_ViewBinding(MyParAdapter.ViewHolder target, View source) {
        this.target = target;

        // The separator line is looked up without a class check, as it is held as a plain View.
        target.viewParentsLine = Utils.findRequiredView(source, R.id.view_parents_line, "field 'viewParentsLine'");
        target.ivParentsListHead = Utils.findRequiredViewAsType(source, R.id.iv_parents_list_head, "field 'ivParentsListHead'", ImageView.class);
        target.tvParentsListRelation = Utils.findRequiredViewAsType(source, R.id.tv_parents_list_relation, "field 'tvParentsListRelation'", TextView.class);
        // The phone field must be a PhoneTextView, not just any TextView.
        target.tvParentsListPhone = Utils.findRequiredViewAsType(source, R.id.tv_parents_list_phone, "field 'tvParentsListPhone'", PhoneTextView.class);
        target.tvParentsListVerified = Utils.findRequiredViewAsType(source, R.id.tv_parents_list_verified, "field 'tvParentsListVerified'", TextView.class);
        // The ConstraintLayout is the row container that MyParAdapter gives its long-press
        // handler.
        target.clParentsItem = Utils.findRequiredViewAsType(source, R.id.cl_parents_item, "field 'clParentsItem'", ConstraintLayout.class);
        target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyParAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewParentsLine = null;
        target.ivParentsListHead = null;
        target.tvParentsListRelation = null;
        target.tvParentsListPhone = null;
        target.tvParentsListVerified = null;
        target.clParentsItem = null;
        target.ivRightArrow = null;
    }
}
