/*
 * Fills the two view fields of one SunSportProjectListAdapter.ViewHolder by resource id when
 * constructed, and nulls them in unbind. The stored holder is cleared, so only the first unbind
 * succeeds.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class SunSportProjectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SunSportProjectListAdapter.ViewHolder target;

  @UiThread
  public SunSportProjectListAdapter$ViewHolder_ViewBinding(
      SunSportProjectListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if grid_view_item_project lacks the id or the view has another class.
    target.projectImg = Utils.findRequiredViewAsType(source, R.id.iv_project_photo, "field 'projectImg'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'projectName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunSportProjectListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectImg = null;
    target.projectName = null;
  }
}
