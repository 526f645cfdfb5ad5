/*
 * Attaches the add-picture row holder to its views: the constructor finds the image and delete
 * views by id inside the row and stores them in the holder, and unbind releases them.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class HomeworkAddPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeworkAddPictureAdapter.ViewHolder target;

  @UiThread
  public HomeworkAddPictureAdapter$ViewHolder_ViewBinding(HomeworkAddPictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'imageView'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkAddPictureAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.deleteBtn = null;
  }
}
