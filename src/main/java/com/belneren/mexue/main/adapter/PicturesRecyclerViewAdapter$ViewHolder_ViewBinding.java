/*
 * Looks up the pri_image ImageView in a PicturesRecyclerViewAdapter item and stores it in the
 * holder's imageView field. unbind clears that field and throws IllegalStateException if called a
 * second time.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class PicturesRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicturesRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public PicturesRecyclerViewAdapter$ViewHolder_ViewBinding(
      PicturesRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.pri_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturesRecyclerViewAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the field is what lets a repeated unbind be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
