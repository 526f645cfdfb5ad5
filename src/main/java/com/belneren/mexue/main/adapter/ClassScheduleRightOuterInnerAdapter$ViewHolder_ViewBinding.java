/*
 * Binds a ClassScheduleRightOuterInnerAdapter.ViewHolder to its course cell. It stores the
 * background container, the name label and the time label found by id, and clears those three
 * fields in unbind.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ClassScheduleRightOuterInnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassScheduleRightOuterInnerAdapter.ViewHolder target;

  @UiThread
  public ClassScheduleRightOuterInnerAdapter$ViewHolder_ViewBinding(ClassScheduleRightOuterInnerAdapter.ViewHolder target,
                                                                    View source) {
    this.target = target;

    // The container must be a RelativeLayout. The inner adapter sets its background colour for
    // each course.
    target.layout = Utils.findRequiredViewAsType(source, R.id.csriai_layout, "field 'layout'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.csriai_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.csriai_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleRightOuterInnerAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; the nulled target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
    target.time = null;
  }
}
