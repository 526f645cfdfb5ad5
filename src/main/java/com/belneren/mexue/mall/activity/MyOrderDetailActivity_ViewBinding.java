/*
 * Wires MyOrderDetailActivity to its layout by id: the header container, the address, price and
 * order text views, the recycler view and both bottom buttons. Clicks on the two buttons go
 * through a debouncing listener to onViewClicked. The button views are kept so that unbind can
 * remove those listeners. unbind nulls every bound field and throws if it is called twice.
 */
package com.belneren.mexue.mall.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class MyOrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyOrderDetailActivity target;

  /**
   * Held only so that unbind can detach the click listeners.
   */
  private View rightClickView;
  private View leftClickView;

  @UiThread
  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target) {
    // Uses the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderDetailActivity_ViewBinding(final MyOrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_order_detail_top, "field 'flTop'", FrameLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address_desc, "field 'tvAddressDesc'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_order_detail, "field 'recyclerview'", RecyclerView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_freight, "field 'tvFreight'", TextView.class);
    target.tvRealpay = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_realpay, "field 'tvRealpay'", TextView.class);
    target.tvOrderno = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_orderno, "field 'tvOrderno'", TextView.class);
    target.tvOrdertime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_ordertime, "field 'tvOrdertime'", TextView.class);
    // The button is looked up once as a plain View for the listener, then cast with castView to
    // fill the Button field. A view of another type with this id fails the cast with an exception
    // naming btRightClick.
    view = Utils.findRequiredView(source, R.id.bt_order_detail_right_click, "field 'btRightClick' and method 'onViewClicked'");
    target.btRightClick = Utils.castView(view, R.id.bt_order_detail_right_click, "field 'btRightClick'", Button.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_detail_left_click, "field 'btLeftClick' and method 'onViewClicked'");
    target.btLeftClick = Utils.castView(view, R.id.bt_order_detail_left_click, "field 'btLeftClick'", Button.class);
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderDetailActivity target = this.target;
    // The null check makes a second unbind throw rather than repeat the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTop = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressDesc = null;
    target.recyclerview = null;
    target.tvFreight = null;
    target.tvRealpay = null;
    target.tvOrderno = null;
    target.tvOrdertime = null;
    target.btRightClick = null;
    target.btLeftClick = null;

    // Removing the listeners stops the buttons from calling into the activity after unbind.
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    leftClickView.setOnClickListener(null);
    leftClickView = null;

    // super.unbind runs last to clear whatever the base binding holds.
    super.unbind();
  }
}
