/*
 * Connects the week label, the two day buttons and the container layout of a date-tab row to its
 * ViewHolder fields, and releases them on unbind. Each lookup is by resource id and requires the
 * view to exist with the declared type; the id trai_weeek must match exactly as spelled.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TabRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TabRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public TabRecyclerViewAdapter$ViewHolder_ViewBinding(
      TabRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.week = Utils.findRequiredViewAsType(source, R.id.trai_weeek, "field 'week'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.trai_day, "field 'day'", Button.class);
    target.afterDay = Utils.findRequiredViewAsType(source, R.id.trai_after_date, "field 'afterDay'", Button.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabRecyclerViewAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set the stored target to null and
    // cleared all four fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.week = null;
    target.day = null;
    target.afterDay = null;
    target.layout = null;
  }
}
