/*
 * Hooks the avatar, status button and name views of one FriendAdapter row into its ViewHolder
 * fields by id, and unbind() clears them again. The constructor fails as soon as any of the three
 * ids is missing from the row or belongs to a view of a different class.
 */
package com.belneren.mexue.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class FriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendAdapter.ViewHolder target;

  @UiThread
  public FriendAdapter$ViewHolder_ViewBinding(FriendAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemFriendAvater = Utils.findRequiredViewAsType(source, R.id.iv_item_friend_avater, "field 'ivItemFriendAvater'", ImageView.class);
    target.btItemFriendStatus = Utils.findRequiredViewAsType(source, R.id.bt_item_friend_status, "field 'btItemFriendStatus'", Button.class);
    target.tvItemFriendName = Utils.findRequiredViewAsType(source, R.id.tv_item_friend_name, "field 'tvItemFriendName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendAdapter.ViewHolder target = this.target;
    // A second unbind() throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemFriendAvater = null;
    target.btItemFriendStatus = null;
    target.tvItemFriendName = null;
  }
}
