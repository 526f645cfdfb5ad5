/*
 * Connects a GrowthAlbumVideoAdapter.ViewHolder to its row layout. The constructor finds the month
 * text, video cover, play button and the top and bottom views by id and stores them in the holder.
 * unbind clears every one of them, and a second unbind throws because target is cleared on the
 * first.
 */
package com.belneren.mexue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class GrowthAlbumVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrowthAlbumVideoAdapter.ViewHolder target;

  @UiThread
  public GrowthAlbumVideoAdapter$ViewHolder_ViewBinding(GrowthAlbumVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.monthTimeView = Utils.findRequiredViewAsType(source, R.id.month_time_view, "field 'monthTimeView'", TextView.class);
    target.videoLogoView = Utils.findRequiredViewAsType(source, R.id.video_logo, "field 'videoLogoView'", ImageView.class);
    target.videoStartBtn = Utils.findRequiredViewAsType(source, R.id.video_start_btn, "field 'videoStartBtn'", ImageView.class);
    // The two spacer views are kept as plain View, so only their presence is checked, not their
    // type.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthAlbumVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTimeView = null;
    target.videoLogoView = null;
    target.videoStartBtn = null;
    target.topView = null;
    target.bottomView = null;
  }
}
