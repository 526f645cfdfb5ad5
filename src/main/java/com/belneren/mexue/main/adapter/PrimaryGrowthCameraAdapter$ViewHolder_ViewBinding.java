/*
 * Finds the iv_item_growth_camera ImageView in a PrimaryGrowthCameraAdapter item and assigns it to
 * the holder's imageView field. unbind drops the holder reference before clearing that field, so a
 * second unbind call throws IllegalStateException instead of running again.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class PrimaryGrowthCameraAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrimaryGrowthCameraAdapter.ViewHolder target;

  @UiThread
  public PrimaryGrowthCameraAdapter$ViewHolder_ViewBinding(
      PrimaryGrowthCameraAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_item_growth_camera, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrimaryGrowthCameraAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
