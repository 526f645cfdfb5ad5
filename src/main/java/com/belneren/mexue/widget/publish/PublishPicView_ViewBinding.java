/*
 * Butter Knife binding for PublishPicView. Constructing it looks up pic_gridview in the source
 * view and stores it in the target's mGridView, and the lookup throws if the view is missing or
 * has another type. unbind() clears the field and may be called only once.
 */
package com.belneren.mexue.widget.publish;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.NoScrollGridView;

public class PublishPicView_ViewBinding implements Unbinder {
  private PublishPicView target;

  @UiThread
  public PublishPicView_ViewBinding(PublishPicView target) {
    // The single-argument form uses the target view itself as the place to search for children.
    this(target, target);
  }

  @UiThread
  public PublishPicView_ViewBinding(PublishPicView target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.pic_gridview, "field 'mGridView'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPicView target = this.target;
    // A second unbind() throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
