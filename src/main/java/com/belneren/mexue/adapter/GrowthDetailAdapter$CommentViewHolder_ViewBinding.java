/*
 * Connects a GrowthDetailAdapter.CommentViewHolder to its comment row. The constructor finds the
 * container, avatar, name, time, content and bottom divider by id and stores them in the holder's
 * fields. unbind clears them and the target. A lookup throws if the row lacks an id or holds a
 * view of another type, and unbind may run only once.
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

public class GrowthDetailAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private GrowthDetailAdapter.CommentViewHolder target;

  @UiThread
  public GrowthDetailAdapter$CommentViewHolder_ViewBinding(GrowthDetailAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    // item_container must be a RelativeLayout, because the holder attaches its click and
    // long-click listeners to this field.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
    target.userLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogoView'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.comment_time_view, "field 'timeView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthDetailAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.userLogoView = null;
    target.userNameView = null;
    target.timeView = null;
    target.contentView = null;
    target.bottomView = null;
  }
}
