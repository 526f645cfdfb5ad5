/*
 * Fills each field of a GrowthTimeAxisCopyAdapter row holder from the inflated row view, using one
 * required lookup per widget id, and sets them all back to null on unbind. A lookup throws if its
 * id is missing from the row layout or the view has a different type. The holder's fields, this
 * class and the row layout therefore have to be changed together.
 */
package com.belneren.mexue.growth.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.CircleTextView;

public class GrowthTimeAxisCopyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrowthTimeAxisCopyAdapter.ViewHolder target;

  @UiThread
  public GrowthTimeAxisCopyAdapter$ViewHolder_ViewBinding(GrowthTimeAxisCopyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the exception text when a lookup fails.
    target.monthTimeView = Utils.findRequiredViewAsType(source, R.id.month_time_view, "field 'monthTimeView'", CircleTextView.class);
    target.yearTimeView = Utils.findRequiredViewAsType(source, R.id.year_time_view, "field 'yearTimeView'", TextView.class);
    target.firstImageView = Utils.findRequiredViewAsType(source, R.id.first_image, "field 'firstImageView'", ImageView.class);
    target.sencondImageView = Utils.findRequiredViewAsType(source, R.id.second_image, "field 'sencondImageView'", ImageView.class);
    target.moreImageView = Utils.findRequiredViewAsType(source, R.id.more_image, "field 'moreImageView'", ImageView.class);
    target.moreTextView = Utils.findRequiredViewAsType(source, R.id.more_count, "field 'moreTextView'", TextView.class);
    target.imageContentContainer = Utils.findRequiredViewAsType(source, R.id.image_content_container, "field 'imageContentContainer'", RelativeLayout.class);
    target.emptyImageView = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImageView'", ImageView.class);
    target.timeMachineContainer = Utils.findRequiredViewAsType(source, R.id.time_machine_container, "field 'timeMachineContainer'", LinearLayout.class);
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", LinearLayout.class);
    // bottomView is bound as a plain View, so its type is not checked.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthTimeAxisCopyAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared on the first call; only this holder's own
    // fields are reset, because the class has no parent binding to call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTimeView = null;
    target.yearTimeView = null;
    target.firstImageView = null;
    target.sencondImageView = null;
    target.moreImageView = null;
    target.moreTextView = null;
    target.imageContentContainer = null;
    target.emptyImageView = null;
    target.timeMachineContainer = null;
    target.shareContainer = null;
    target.bottomView = null;
    target.tipView = null;
  }
}
