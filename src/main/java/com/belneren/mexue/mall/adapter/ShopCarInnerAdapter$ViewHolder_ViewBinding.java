/*
 * Butter Knife binding that connects a ShopCarInnerAdapter.ViewHolder to the ten views of a normal
 * product row, and clears them on unbind. Beyond the fields it shares with the LoseHolder binding,
 * it fills selectBtn, contentLayout and recyclerViewItem. bindNormalHolder later resizes
 * contentLayout and resets recyclerViewItem. Unbind may run only once per binding object.
 */
package com.belneren.mexue.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.MyRecyclerViewItem;

public class ShopCarInnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCarInnerAdapter.ViewHolder target;

  @UiThread
  public ShopCarInnerAdapter$ViewHolder_ViewBinding(ShopCarInnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This row has a select button in place of the lose tag used by the other binding.
    target.selectBtn = Utils.findRequiredViewAsType(source, R.id.sci_select_btn, "field 'selectBtn'", ImageButton.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.sci_img, "field 'imageView'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.sci_productname, "field 'tvProductName'", TextView.class);
    target.tvProductParams = Utils.findRequiredViewAsType(source, R.id.sci_params, "field 'tvProductParams'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.sci_price, "field 'tvProductPrice'", TextView.class);
    target.minusBtn = Utils.findRequiredViewAsType(source, R.id.sci_minus_btn, "field 'minusBtn'", ImageButton.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.sci_add_btn, "field 'addBtn'", ImageButton.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.sci_number, "field 'tvNumber'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    // The type check requires the view with this id to be a MyRecyclerViewItem, not just any View.
    target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem, "field 'recyclerViewItem'", MyRecyclerViewItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarInnerAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectBtn = null;
    target.imageView = null;
    target.tvProductName = null;
    target.tvProductParams = null;
    target.tvProductPrice = null;
    target.minusBtn = null;
    target.addBtn = null;
    target.tvNumber = null;
    target.contentLayout = null;
    target.recyclerViewItem = null;
  }
}
