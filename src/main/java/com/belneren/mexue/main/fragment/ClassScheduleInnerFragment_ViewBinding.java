/*
 * Binds the schedule fragment's two view fields from its inflated layout and releases them again.
 * The constructor looks up each id in the source view and casts it to the field's type; unbind
 * nulls both fields and the stored target, so each binding can be released only once.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.excelPanel.ScrollablePanel;

public class ClassScheduleInnerFragment_ViewBinding implements Unbinder {
  private ClassScheduleInnerFragment target;

  @UiThread
  public ClassScheduleInnerFragment_ViewBinding(ClassScheduleInnerFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here instead of
    // leaving a field null.
    target.scrollablePanel = Utils.findRequiredViewAsType(source, R.id.scrollable_panel, "field 'scrollablePanel'", ScrollablePanel.class);
    target.scheduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_schedule_list, "field 'scheduleRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleInnerFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollablePanel = null;
    target.scheduleRecyclerView = null;
  }
}
