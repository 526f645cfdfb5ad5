/*
 * Wires MyOrderActivity to its layout by assigning the eight tab header text views by id. It
 * attaches a debouncing click listener to each of the four tab rows, and each listener forwards
 * the click to onViewClicked. The row views are kept so that unbind can detach their listeners.
 * unbind also nulls every bound field and may run only once.
 */
package com.belneren.mexue.mall.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class MyOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyOrderActivity target;

  /**
   * Row views are held only so that unbind can remove their click listeners.
   */
  private View allOrderView;
  private View waitPayOrderView;
  private View waitShipOrderView;
  private View waitReceiptOrderView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or has another
    // view type, so a layout change shows up as soon as binding runs.
    target.tvAllOrderBottom = Utils.findRequiredViewAsType(source, R.id.tv_all_order_bottom, "field 'tvAllOrderBottom'", TextView.class);
    target.tvWaitPayOrderBottom = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_order_bottom, "field 'tvWaitPayOrderBottom'", TextView.class);
    target.tvWaitShipOrderBottom = Utils.findRequiredViewAsType(source, R.id.tv_wait_ship_order_bottom, "field 'tvWaitShipOrderBottom'", TextView.class);
    target.tvWaitReceiptOrderBottom = Utils.findRequiredViewAsType(source, R.id.tv_wait_receipt_order_bottom, "field 'tvWaitReceiptOrderBottom'", TextView.class);
    target.tvAllOrder = Utils.findRequiredViewAsType(source, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
    target.tvWaitPayOrder = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_order, "field 'tvWaitPayOrder'", TextView.class);
    target.tvWaitShipOrder = Utils.findRequiredViewAsType(source, R.id.tv_wait_ship_order, "field 'tvWaitShipOrder'", TextView.class);
    target.tvWaitReceiptOrder = Utils.findRequiredViewAsType(source, R.id.tv_wait_receipt_order, "field 'tvWaitReceiptOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_order, "method 'onViewClicked'");
    allOrderView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap on a row switches
    // fragments only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wait_pay_order, "method 'onViewClicked'");
    waitPayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wait_ship_order, "method 'onViewClicked'");
    waitShipOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wait_receipt_order, "method 'onViewClicked'");
    waitReceiptOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllOrderBottom = null;
    target.tvWaitPayOrderBottom = null;
    target.tvWaitShipOrderBottom = null;
    target.tvWaitReceiptOrderBottom = null;
    target.tvAllOrder = null;
    target.tvWaitPayOrder = null;
    target.tvWaitShipOrder = null;
    target.tvWaitReceiptOrder = null;

    // Removing the listeners stops the row views from calling into the activity after unbind.
    allOrderView.setOnClickListener(null);
    allOrderView = null;
    waitPayOrderView.setOnClickListener(null);
    waitPayOrderView = null;
    waitShipOrderView.setOnClickListener(null);
    waitShipOrderView = null;
    waitReceiptOrderView.setOnClickListener(null);
    waitReceiptOrderView = null;

    super.unbind();
  }
}
