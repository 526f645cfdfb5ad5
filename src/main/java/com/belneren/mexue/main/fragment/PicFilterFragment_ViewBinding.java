/*
 * Binds PicFilterFragment's single imageView field to the view with id imageView in the given
 * layout, and unbinds it again as a ButterKnife Unbinder. unbind nulls the field and the stored
 * target and throws if it is called a second time.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class PicFilterFragment_ViewBinding implements Unbinder {
  private PicFilterFragment target;

  @UiThread
  public PicFilterFragment_ViewBinding(PicFilterFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
