/*
 * Connects an OutSideSchoolAddScheduleAdapter.ViewHolder to the week text, time text and image
 * views found in its item view, and later releases them. The constructor fills the holder's three
 * fields at once. unbind clears them and can run only once per binding.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class OutSideSchoolAddScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutSideSchoolAddScheduleAdapter.ViewHolder target;

  @UiThread
  public OutSideSchoolAddScheduleAdapter$ViewHolder_ViewBinding(
      OutSideSchoolAddScheduleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.weekText = Utils.findRequiredViewAsType(source, R.id.osasi_week_text, "field 'weekText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.osasi_time_text, "field 'timeText'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.osasi_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutSideSchoolAddScheduleAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekText = null;
    target.timeText = null;
    target.imageView = null;
  }
}
