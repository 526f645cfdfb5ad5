/*
 * Connects a MyOrderAdapter.ViewHolder to the views of one order row: a divider, order number and
 * status texts, a nested RecyclerView, payment texts and two buttons. The constructor finds each
 * view by id, and unbind nulls all of them. A second unbind throws.
 */
package com.belneren.mexue.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class MyOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyOrderAdapter.ViewHolder target;

  @UiThread
  public MyOrderAdapter$ViewHolder_ViewBinding(MyOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // The divider is declared as a plain View, so it is found without the type check the other
    // fields get.
    target.line = Utils.findRequiredView(source, R.id.view_item_order_line, "field 'line'");
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_item_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_order_status, "field 'tvOrderStatus'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_item_ship, "field 'recyclerView'", RecyclerView.class);
    target.tvPaymentText = Utils.findRequiredViewAsType(source, R.id.tv_item_payment_text, "field 'tvPaymentText'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_item_payment, "field 'tvPayment'", TextView.class);
    target.btLeftClick = Utils.findRequiredViewAsType(source, R.id.bt_item_left_click, "field 'btLeftClick'", Button.class);
    target.btRightClick = Utils.findRequiredViewAsType(source, R.id.bt_item_right_click, "field 'btRightClick'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields are nulled, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvOrderNo = null;
    target.tvOrderStatus = null;
    target.recyclerView = null;
    target.tvPaymentText = null;
    target.tvPayment = null;
    target.btLeftClick = null;
    target.btRightClick = null;
  }
}
