/*
 * Connects a ShipAdapter.ViewHolder to one row's icon and five text views: description, price,
 * count, specification and grade. The constructor looks up each view by id and checks its type.
 * unbind releases the holder and nulls every field, and it throws if called after the bindings are
 * already cleared.
 */
package com.belneren.mexue.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ShipAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShipAdapter.ViewHolder target;

  @UiThread
  public ShipAdapter$ViewHolder_ViewBinding(ShipAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw, naming the field in the
    // message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_ship_icon, "field 'ivIcon'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_ship_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_ship_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_item_ship_count, "field 'tvCount'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_item_ship_specification, "field 'tvSpecification'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_item_ship_grade, "field 'tvGrade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvSpecification = null;
    target.tvGrade = null;
  }
}
