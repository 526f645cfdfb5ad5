/*
 * Looks up the seven child views of one leave-record row by resource id and stores them in the
 * matching ViewHolder fields, then releases them again in unbind. The constructor must run before
 * any field is read. unbind may run once, after which every one of the holder's fields is null.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class AflrRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AflrRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public AflrRecyclerViewAdapter$ViewHolder_ViewBinding(AflrRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view is of
    // another class. A layout change therefore fails when the holder is created, not later when it
    // is bound.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.arllrai_avatar, "field 'avatarImg'", ImageView.class);
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.arllrai_state_img, "field 'stateImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.arllrai_title, "field 'tvTitle'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.arllrai_time, "field 'createTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.arllrai_type_right, "field 'tvType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.arllrai_starttime_right, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.arllrai_endtime_right, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AflrRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.stateImg = null;
    target.tvTitle = null;
    target.createTime = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
