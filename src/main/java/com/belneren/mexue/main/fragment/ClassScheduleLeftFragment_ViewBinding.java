/*
 * Connects ClassScheduleLeftFragment to its inflated layout: the constructor looks up the panel by
 * id and stores it in the fragment's scrollablePanel field, and unbind clears that field again.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.excelPanel.ScrollablePanel;

public class ClassScheduleLeftFragment_ViewBinding implements Unbinder {
  private ClassScheduleLeftFragment target;

  @UiThread
  public ClassScheduleLeftFragment_ViewBinding(ClassScheduleLeftFragment target, View source) {
    this.target = target;

    target.scrollablePanel = Utils.findRequiredViewAsType(source, R.id.cslf_scrollable_panel, "field 'scrollablePanel'", ScrollablePanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleLeftFragment target = this.target;
    // The target is nulled before the field is cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollablePanel = null;
  }
}
