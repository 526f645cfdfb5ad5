/*
 * Connects a ClassifyListAdapter.ViewHolder to the image, name and price views of one row. The
 * constructor finds and type-checks each view by id, and unbind nulls the fields again. A second
 * unbind throws.
 */
package com.belneren.mexue.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.RoundImageView;

public class ClassifyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassifyListAdapter.ViewHolder target;

  @UiThread
  public ClassifyListAdapter$ViewHolder_ViewBinding(ClassifyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image must be a RoundImageView, so a plain ImageView under this id makes the lookup
    // throw.
    target.image = Utils.findRequiredViewAsType(source, R.id.classify_item_image, "field 'image'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.classify_item_productname, "field 'productName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.classify_item_price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.productName = null;
    target.price = null;
  }
}
