/*
 * Connects a GrowthAlbumMoreAdapter.ViewHolder to its row layout. The constructor finds the
 * container, picture and play-button views in the inflated row and stores them in the holder's
 * fields. unbind clears those fields later. The constructor must run before the holder is bound,
 * and unbind may run only once.
 */
package com.belneren.mexue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class GrowthAlbumMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrowthAlbumMoreAdapter.ViewHolder target;

  @UiThread
  public GrowthAlbumMoreAdapter$ViewHolder_ViewBinding(GrowthAlbumMoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the row has no view with this id or the
    // view is of another type.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.pic_item, "field 'imageView'", ImageView.class);
    target.videoStartBtn = Utils.findRequiredViewAsType(source, R.id.video_start_btn, "field 'videoStartBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthAlbumMoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.itemContainer = null;
    target.imageView = null;
    target.videoStartBtn = null;
  }
}
