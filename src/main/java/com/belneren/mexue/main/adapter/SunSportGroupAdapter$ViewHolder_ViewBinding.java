/*
 * Fills the five view fields of one SunSportGroupAdapter.ViewHolder by resource id when
 * constructed, and nulls them in unbind. After the first unbind the stored holder is null, so a
 * second call fails.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class SunSportGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SunSportGroupAdapter.ViewHolder target;

  @UiThread
  public SunSportGroupAdapter$ViewHolder_ViewBinding(SunSportGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another class, so the
    // group row layout must contain all five.
    target.yearText = Utils.findRequiredViewAsType(source, R.id.sun_sports_list_group_year, "field 'yearText'", TextView.class);
    target.monthText = Utils.findRequiredViewAsType(source, R.id.sun_sports_list_group_month, "field 'monthText'", TextView.class);
    target.sportsDurationText = Utils.findRequiredViewAsType(source, R.id.sun_sports_list_group_actual_time, "field 'sportsDurationText'", TextView.class);
    target.planText = Utils.findRequiredViewAsType(source, R.id.sun_sports_list_group_plan_time, "field 'planText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ssgi_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunSportGroupAdapter.ViewHolder target = this.target;
    // This check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearText = null;
    target.monthText = null;
    target.sportsDurationText = null;
    target.planText = null;
    target.mRecyclerView = null;
  }
}
