/*
 * Looks up each view of a meters entry row in the inflated item layout and stores it in a
 * MetersAdapter.ViewHolder. unbind clears every one of those references again.
 */
package com.belneren.mexue.meters.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class MetersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MetersAdapter.ViewHolder target;

  @UiThread
  public MetersAdapter$ViewHolder_ViewBinding(MetersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each typed lookup fails at bind time if the row layout lacks the id or the view's class does
    // not match the field type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.classTeacher = Utils.findRequiredViewAsType(source, R.id.class_teacher, "field 'classTeacher'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", ImageView.class);
    target.aaaa = Utils.findRequiredViewAsType(source, R.id.aaaa, "field 'aaaa'", LinearLayout.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
    // Uses the untyped lookup, so bottomLine can be any View; it still fails if the id is missing.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MetersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped on the first unbind, so a repeated call throws.
    this.target = null;

    target.title = null;
    target.num = null;
    target.classTeacher = null;
    target.time = null;
    target.remind = null;
    target.aaaa = null;
    target.answer = null;
    target.bottomLine = null;
  }
}
