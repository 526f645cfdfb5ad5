/*
 * Binds a ClassScheduleWeekRecyclerViewAdapter.ViewHolder to its header cell. It stores the
 * weekday label, the date label and a LinearLayout found by id, and nulls all three in unbind.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ClassScheduleWeekRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassScheduleWeekRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public ClassScheduleWeekRecyclerViewAdapter$ViewHolder_ViewBinding(ClassScheduleWeekRecyclerViewAdapter.ViewHolder target,
                                                                     View source) {
    this.target = target;

    // If week_text, day_text or over_layout is missing or has another type, the failure happens at
    // construction rather than on first use.
    target.weekText = Utils.findRequiredViewAsType(source, R.id.week_text, "field 'weekText'", TextView.class);
    target.dayText = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'dayText'", TextView.class);
    target.overLayout = Utils.findRequiredViewAsType(source, R.id.over_layout, "field 'overLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleWeekRecyclerViewAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekText = null;
    target.dayText = null;
    target.overLayout = null;
  }
}
