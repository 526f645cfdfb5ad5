/*
 * Binds the growth-message row holder to its layout. The constructor looks up each view by id in
 * the row and stores it in the matching holder field; a missing view or one of the wrong type
 * fails there, and the quoted field name appears in the error. unbind nulls the holder fields and
 * drops the holder reference, so it can run only once.
 */
package com.belneren.mexue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class GrowthMsgRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private GrowthMsgRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public GrowthMsgRecyclerViewAdapter$ViewHolder_ViewBinding(GrowthMsgRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.overLayout = Utils.findRequiredViewAsType(source, R.id.gmrai_over_layout, "field 'overLayout'", RelativeLayout.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.gmrai_avatar, "field 'imgAvatar'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.gmrai_image, "field 'imageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.gmrai_name, "field 'tvName'", TextView.class);
    target.imgPraiseState = Utils.findRequiredViewAsType(source, R.id.gmrai_praise_state, "field 'imgPraiseState'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.gmrai_msg_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.gmrai_msg_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthMsgRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overLayout = null;
    target.imgAvatar = null;
    target.imageView = null;
    target.tvName = null;
    target.imgPraiseState = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
