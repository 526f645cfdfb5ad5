/*
 * Fills the five view fields of one SunSportCenterAdapter.ViewHolder from its row view, and later
 * clears them. The constructor finds each view by resource id inside source and stores it on the
 * holder. unbind nulls the same fields and drops the stored holder, so each instance can be
 * unbound once.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class SunSportCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SunSportCenterAdapter.ViewHolder target;

  @UiThread
  public SunSportCenterAdapter$ViewHolder_ViewBinding(SunSportCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the stated
    // class, so the row layout must contain all five ids with these types.
    target.layout = Utils.findRequiredViewAsType(source, R.id.sun_sports_child_item_edit, "field 'layout'", LinearLayout.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.sun_sports_child_item_edit_btn, "field 'editBtn'", ImageView.class);
    target.itemDayText = Utils.findRequiredViewAsType(source, R.id.sun_sports_child_item_day, "field 'itemDayText'", TextView.class);
    target.sportDurationText = Utils.findRequiredViewAsType(source, R.id.sun_sports_child_item_actual_time, "field 'sportDurationText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ssci_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunSportCenterAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.editBtn = null;
    target.itemDayText = null;
    target.sportDurationText = null;
    target.mRecyclerView = null;
  }
}
