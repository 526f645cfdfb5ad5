/*
 * Butter Knife binding that connects a ShopCarInnerAdapter.LoseHolder to eight views found by id
 * in its row, and clears them again on unbind. Construction comes first and unbind may run only
 * once. Unbind drops its target reference before nulling every field, so the holder stops
 * referring to the row's views.
 */
package com.belneren.mexue.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ShopCarInnerAdapter$LoseHolder_ViewBinding implements Unbinder {
  private ShopCarInnerAdapter.LoseHolder target;

  @UiThread
  public ShopCarInnerAdapter$LoseHolder_ViewBinding(ShopCarInnerAdapter.LoseHolder target,
      View source) {
    this.target = target;

    // tvLoseTag exists only in this binding. The other seven ids are the same as in the normal
    // item binding, so both row layouts must contain them.
    target.tvLoseTag = Utils.findRequiredViewAsType(source, R.id.sci_lose_tag, "field 'tvLoseTag'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.sci_img, "field 'imageView'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.sci_productname, "field 'tvProductName'", TextView.class);
    target.tvProductParams = Utils.findRequiredViewAsType(source, R.id.sci_params, "field 'tvProductParams'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.sci_price, "field 'tvProductPrice'", TextView.class);
    target.minusBtn = Utils.findRequiredViewAsType(source, R.id.sci_minus_btn, "field 'minusBtn'", ImageButton.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.sci_add_btn, "field 'addBtn'", ImageButton.class);
    // Each lookup is required, so a missing id or a view of the wrong widget type fails here
    // rather than later during binding.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.sci_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarInnerAdapter.LoseHolder target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoseTag = null;
    target.imageView = null;
    target.tvProductName = null;
    target.tvProductParams = null;
    target.tvProductPrice = null;
    target.minusBtn = null;
    target.addBtn = null;
    target.tvNumber = null;
  }
}
