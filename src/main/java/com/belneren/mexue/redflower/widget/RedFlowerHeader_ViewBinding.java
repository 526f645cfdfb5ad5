/*
 * Connects RedFlowerHeader's four fields to the views in its layout and routes clicks on the two
 * containers to the header's onClick. The constructor finds and casts each view, and fails with an
 * error naming the field when an id is missing or has the wrong type. unbind reverses this by
 * clearing the header's fields and both click listeners.
 */
package com.belneren.mexue.redflower.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class RedFlowerHeader_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, so a null value marks bindings that were already
   * released.
   */
  private RedFlowerHeader target;

  /**
   * The containers are kept here so unbind can remove their click listeners after the header's own
   * fields are cleared.
   */
  private View flowerNumberContainerView;

  private View remindNumberContainerView;

  @UiThread
  public RedFlowerHeader_ViewBinding(RedFlowerHeader target) {
    // Uses the header itself as the root to search, so its own child views are looked up.
    this(target, target);
  }

  @UiThread
  public RedFlowerHeader_ViewBinding(final RedFlowerHeader target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.flower_number_container, "field 'flowerNumberContainer' and method 'onClick'");
    target.flowerNumberContainer = Utils.castView(view, R.id.flower_number_container, "field 'flowerNumberContainer'", LinearLayout.class);
    flowerNumberContainerView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just passed on,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flowerNumberView = Utils.findRequiredViewAsType(source, R.id.flower_number_view, "field 'flowerNumberView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remind_number_container, "field 'remindNumberContainer' and method 'onClick'");
    target.remindNumberContainer = Utils.castView(view, R.id.remind_number_container, "field 'remindNumberContainer'", LinearLayout.class);
    remindNumberContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remindNumberView = Utils.findRequiredViewAsType(source, R.id.remind_number_view, "field 'remindNumberView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedFlowerHeader target = this.target;
    // A second unbind throws IllegalStateException, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowerNumberContainer = null;
    target.flowerNumberView = null;
    target.remindNumberContainer = null;
    target.remindNumberView = null;

    flowerNumberContainerView.setOnClickListener(null);
    flowerNumberContainerView = null;
    remindNumberContainerView.setOnClickListener(null);
    remindNumberContainerView = null;
  }
}
