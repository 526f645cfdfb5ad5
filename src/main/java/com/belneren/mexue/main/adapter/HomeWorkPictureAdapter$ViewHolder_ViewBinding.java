/*
 * Connects HomeWorkPictureAdapter.ViewHolder to its row layout as a ButterKnife Unbinder. It
 * stores the required pri_image ImageView in the holder's field and clears that field on unbind(),
 * which works only once per binding.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class HomeWorkPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeWorkPictureAdapter.ViewHolder target;

  @UiThread
  public HomeWorkPictureAdapter$ViewHolder_ViewBinding(HomeWorkPictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming imageView if pri_image is missing or is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.pri_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkPictureAdapter.ViewHolder target = this.target;
    // The holder is dropped first, so a repeated unbind() throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
