/*
 * Binds AddressManagerActivity's list, add button and empty view from the source view. It connects
 * both add buttons to onViewClicked through debounced listeners. unbind undoes this once, then
 * calls the base unbind.
 */
package com.belneren.mexue.mall.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class AddressManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddressManagerActivity target;

  /**
   * The empty-view add button has no field on the activity, so this reference is the only way
   * unbind can reach it.
   */
  private View view2131230999;

  private View view2131231000;

  @UiThread
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
    // Takes the window's decor view as the root, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManagerActivity_ViewBinding(final AddressManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_address, "field 'recyclerview'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_address_add_new, "field 'btAddNew' and method 'onViewClicked'");
    target.btAddNew = Utils.castView(view, R.id.bt_address_add_new, "field 'btAddNew'", Button.class);
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAddressEmptyview = Utils.findRequiredViewAsType(source, R.id.ll_address_emptyview, "field 'llAddressEmptyview'", LinearLayout.class);
    // Looked up with findRequiredView alone because the activity has no field for this button, and
    // a missing id still throws.
    view = Utils.findRequiredView(source, R.id.bt_address_add_address, "method 'onViewClicked'");
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressManagerActivity target = this.target;
    // Guards against unbinding twice, since the fields below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.btAddNew = null;
    target.llAddressEmptyview = null;

    // Both click listeners are detached before their references are dropped.
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;

    super.unbind();
  }
}
