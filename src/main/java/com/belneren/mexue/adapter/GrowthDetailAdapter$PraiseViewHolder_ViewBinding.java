/*
 * Connects a GrowthDetailAdapter.PraiseViewHolder to its praise row, filling the avatar, name,
 * time and bottom view fields from views found by id, and clears them in unbind. The time view id
 * here is praise_time_view, not the comment row's id, so the two layouts cannot be swapped.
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

public class GrowthDetailAdapter$PraiseViewHolder_ViewBinding implements Unbinder {
  private GrowthDetailAdapter.PraiseViewHolder target;

  @UiThread
  public GrowthDetailAdapter$PraiseViewHolder_ViewBinding(GrowthDetailAdapter.PraiseViewHolder target,
      View source) {
    this.target = target;

    target.userLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogoView'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.praise_time_view, "field 'timeView'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthDetailAdapter.PraiseViewHolder target = this.target;
    // target is nulled on the first call, so calling unbind again throws instead of clearing the
    // holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userLogoView = null;
    target.userNameView = null;
    target.timeView = null;
    target.bottomView = null;
  }
}
