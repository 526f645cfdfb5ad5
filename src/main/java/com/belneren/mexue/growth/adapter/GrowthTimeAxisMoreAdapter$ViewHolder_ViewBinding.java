/*
 * Connects the three fields of a GrowthTimeAxisMoreAdapter cell holder to its container, picture
 * and play-button views, and sets them back to null on unbind.
 */
package com.belneren.mexue.growth.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class GrowthTimeAxisMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrowthTimeAxisMoreAdapter.ViewHolder target;

  @UiThread
  public GrowthTimeAxisMoreAdapter$ViewHolder_ViewBinding(GrowthTimeAxisMoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the cell layout or the view is not of
    // the requested type.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.pic_item, "field 'imageView'", ImageView.class);
    target.videoStartBtn = Utils.findRequiredViewAsType(source, R.id.video_start_btn, "field 'videoStartBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthTimeAxisMoreAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.imageView = null;
    target.videoStartBtn = null;
  }
}
