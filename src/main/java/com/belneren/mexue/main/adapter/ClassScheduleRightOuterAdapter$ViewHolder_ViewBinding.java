/*
 * Binds a ClassScheduleRightOuterAdapter.ViewHolder to its day row. The constructor looks up the
 * container, the weekday and date labels and the nested RecyclerView by id and stores them in the
 * holder. unbind sets the same four fields back to null.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ClassScheduleRightOuterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassScheduleRightOuterAdapter.ViewHolder target;

  @UiThread
  public ClassScheduleRightOuterAdapter$ViewHolder_ViewBinding(ClassScheduleRightOuterAdapter.ViewHolder target,
                                                               View source) {
    this.target = target;

    // Each lookup also checks the view's class, so an id that points at a view of another type
    // fails here instead of being stored.
    target.layout = Utils.findRequiredViewAsType(source, R.id.csroai_layout, "field 'layout'", LinearLayout.class);
    target.weekText = Utils.findRequiredViewAsType(source, R.id.csroai_week_text, "field 'weekText'", TextView.class);
    target.dayText = Utils.findRequiredViewAsType(source, R.id.csroai_day_text, "field 'dayText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.csroai_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleRightOuterAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.weekText = null;
    target.dayText = null;
    target.mRecyclerView = null;
  }
}
