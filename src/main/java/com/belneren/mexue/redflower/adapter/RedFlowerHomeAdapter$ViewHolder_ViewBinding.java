/*
 * Wires a RedFlowerHomeAdapter.ViewHolder to its inflated row. The constructor looks up every
 * annotated view inside source and stores it on the holder. It also attaches click listeners to
 * the flower and remind containers, and both listeners forward to the holder's single onClick. The
 * two clickable views are kept here so unbind can detach their listeners. unbind may be called
 * once; it clears the holder's view fields and both listeners.
 */
package com.belneren.mexue.redflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

/**
 * * 此代码由ButterKnife自动生成
 **/
public class RedFlowerHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private RedFlowerHomeAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the listener; the typed field on the holder is cleared
   * separately.
   */
  private View flowerContainerView;
  private View remindContainerView;

  @UiThread
  public RedFlowerHomeAdapter$ViewHolder_ViewBinding(final RedFlowerHomeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // the layout or the view has the wrong class.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrow_view, "field 'arrowView'", ImageView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.flower_container, "field 'flowerContainer' and method 'onClick'");
    target.flowerContainer = Utils.castView(view, R.id.flower_container, "field 'flowerContainer'", LinearLayout.class);
    flowerContainerView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flowerNumView = Utils.findRequiredViewAsType(source, R.id.flower_num_view, "field 'flowerNumView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remind_container, "field 'remindContainer' and method 'onClick'");
    target.remindContainer = Utils.castView(view, R.id.remind_container, "field 'remindContainer'", LinearLayout.class);
    remindContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remindNumView = Utils.findRequiredViewAsType(source, R.id.remind_num_view, "field 'remindNumView'", TextView.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLineView'");
    target.emptyLineView = Utils.findRequiredView(source, R.id.empty_line, "field 'emptyLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RedFlowerHomeAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the holder a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.arrowView = null;
    target.typeView = null;
    target.flowerContainer = null;
    target.flowerNumView = null;
    target.remindContainer = null;
    target.remindNumView = null;
    target.bottomLineView = null;
    target.emptyLineView = null;

    flowerContainerView.setOnClickListener(null);
    flowerContainerView = null;
    remindContainerView.setOnClickListener(null);
    remindContainerView = null;
  }
}
