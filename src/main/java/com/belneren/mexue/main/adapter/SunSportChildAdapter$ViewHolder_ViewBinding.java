/*
 * Fills the three view fields of one SunSportChildAdapter.ViewHolder by resource id when
 * constructed, and nulls them again in unbind. unbind can succeed only once per instance, because
 * it clears the stored holder.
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

public class SunSportChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SunSportChildAdapter.ViewHolder target;

  @UiThread
  public SunSportChildAdapter$ViewHolder_ViewBinding(SunSportChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout is missing the id or the view has another class.
    target.projectIcon = Utils.findRequiredViewAsType(source, R.id.sun_sport_project_icon_one, "field 'projectIcon'", ImageView.class);
    target.projectNameText = Utils.findRequiredViewAsType(source, R.id.sun_sport_project_name_one, "field 'projectNameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.sun_sport_project_time_one, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunSportChildAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectIcon = null;
    target.projectNameText = null;
    target.timeText = null;
  }
}
