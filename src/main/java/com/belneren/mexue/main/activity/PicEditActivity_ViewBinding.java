/*
 * Looks up PicEditActivity's annotated view fields in its layout and routes taps on the select
 * button to its onClick. unbind nulls those fields and detaches the listener, and it may run only
 * once per binding.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.picshowview.CustomViewPager;

public class PicEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PicEditActivity target;

  private View selectBtnView;

  @UiThread
  public PicEditActivity_ViewBinding(PicEditActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicEditActivity_ViewBinding(final PicEditActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.selectContainer = Utils.findRequiredViewAsType(source, R.id.select_container, "field 'selectContainer'", LinearLayout.class);
    // The button is fetched as a plain View first, so the same reference can be cast into the
    // field, given the listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onClick'");
    target.selectBtn = Utils.castView(view, R.id.select_btn, "field 'selectBtn'", TextView.class);
    selectBtnView = view;
    // The debouncing listener collapses rapid repeated taps, so onClick is not run twice for one
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PicEditActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.selectContainer = null;
    target.selectBtn = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // click callback.
    selectBtnView.setOnClickListener(null);
    selectBtnView = null;

    super.unbind();
  }
}
