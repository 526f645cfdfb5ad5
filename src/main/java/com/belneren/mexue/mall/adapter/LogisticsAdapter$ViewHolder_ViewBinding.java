/*
 * Connects a LogisticsAdapter.ViewHolder to the location and time text views of one row. The
 * constructor looks up both by id, and unbind clears them. Calling unbind twice throws
 * IllegalStateException.
 */
package com.belneren.mexue.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class LogisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LogisticsAdapter.ViewHolder target;

  @UiThread
  public LogisticsAdapter$ViewHolder_ViewBinding(LogisticsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is missing under source or the view found there is not a
    // TextView.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_item_logistics_location, "field 'tvLocation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_logistics_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvTime = null;
  }
}
