/*
 * Binds the single ImageView of a TraditionalGridAdapter.ViewHolder cell (grid_img) into gridImg,
 * and clears it in unbind. Because target is nulled first, only the first unbind call succeeds,
 * and later calls throw.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TraditionalGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TraditionalGridAdapter.ViewHolder target;

  @UiThread
  public TraditionalGridAdapter$ViewHolder_ViewBinding(TraditionalGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.gridImg = Utils.findRequiredViewAsType(source, R.id.grid_img, "field 'gridImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraditionalGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridImg = null;
  }
}
