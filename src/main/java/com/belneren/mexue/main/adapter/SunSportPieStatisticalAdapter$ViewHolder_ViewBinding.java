/*
 * Fills the five view fields of one SunSportPieStatisticalAdapter.ViewHolder by resource id when
 * constructed, and nulls them in unbind. Because the stored holder is cleared, unbind works only
 * once.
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

public class SunSportPieStatisticalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SunSportPieStatisticalAdapter.ViewHolder target;

  @UiThread
  public SunSportPieStatisticalAdapter$ViewHolder_ViewBinding(
      SunSportPieStatisticalAdapter.ViewHolder target, View source) {
    this.target = target;

    target.projectIcon = Utils.findRequiredViewAsType(source, R.id.iv_pie_photo, "field 'projectIcon'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'projectName'", TextView.class);
    target.tvPie = Utils.findRequiredViewAsType(source, R.id.tv_pie_per, "field 'tvPie'", TextView.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tv_pie_time, "field 'tvHours'", TextView.class);
    // topLine is looked up as a plain View with no type check, so any view class with this id is
    // accepted.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SunSportPieStatisticalAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectIcon = null;
    target.projectName = null;
    target.tvPie = null;
    target.tvHours = null;
    target.topLine = null;
  }
}
