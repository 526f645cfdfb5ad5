/*
 * Connects an AddressManagerAdapter.ViewHolder to the views of one inflated address row, and later
 * releases them. The constructor looks up each child of the row by id and stores it in the
 * matching holder field. unbind releases the holder and nulls those same fields, and it may run
 * only once for each binding.
 */
package com.belneren.mexue.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class AddressManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which marks the binding as cleared.
   */
  private AddressManagerAdapter.ViewHolder target;

  @UiThread
  public AddressManagerAdapter$ViewHolder_ViewBinding(AddressManagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type. The
    // quoted text names the field in that error message.
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_item_address_checked, "field 'ivChecked'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_address_name, "field 'tvName'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_item_address_edit, "field 'ivEdit'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_item_address_delete, "field 'ivDelete'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_address_phone, "field 'tvPhone'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_address_desc, "field 'tvDesc'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_item_address, "field 'rlAddress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChecked = null;
    target.tvName = null;
    target.ivEdit = null;
    target.ivDelete = null;
    target.tvPhone = null;
    target.tvDesc = null;
    target.rlAddress = null;
  }
}
