/*
 * Wires the four views of a selected-project row into its ViewHolder fields by resource id, and
 * later clears them. The constructor must run first, on the UI thread, because unbind reads the
 * stored target. findRequiredViewAsType looks up each id in source and fails if the view is
 * missing or has the wrong type.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class SunSportSelectedProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SunSportSelectedProjectAdapter.ViewHolder target;

  @UiThread
  public SunSportSelectedProjectAdapter$ViewHolder_ViewBinding(
      SunSportSelectedProjectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.projectImg = Utils.findRequiredViewAsType(source, R.id.iv_pie_photo, "field 'projectImg'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_addsport_delete, "field 'deleteBtn'", Button.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.edit_addsport_minute, "field 'timeText'", EditText.class);
    target.proejctName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'proejctName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunSportSelectedProjectAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectImg = null;
    target.deleteBtn = null;
    target.timeText = null;
    target.proejctName = null;
  }
}
