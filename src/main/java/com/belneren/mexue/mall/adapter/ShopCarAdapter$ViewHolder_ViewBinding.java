/*
 * Butter Knife binding that connects a ShopCarAdapter.ViewHolder to the four views of one store
 * row and releases them later. The constructor looks up each field by id in the source view, and
 * unbind works once per binding object.
 */
package com.belneren.mexue.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ShopCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCarAdapter.ViewHolder target;

  @UiThread
  public ShopCarAdapter$ViewHolder_ViewBinding(ShopCarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.store_layout, "field 'storeLayout'", LinearLayout.class);
    target.storeSelect = Utils.findRequiredViewAsType(source, R.id.store_select, "field 'storeSelect'", ImageButton.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    // These are required lookups. A layout that lacks one of these ids, or holds a view of another
    // type there, fails here instead of leaving a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_recycleview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeLayout = null;
    target.storeSelect = null;
    target.storeName = null;
    target.mRecyclerView = null;
  }
}
