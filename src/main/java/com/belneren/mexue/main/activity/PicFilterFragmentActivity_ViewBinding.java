/*
 * Looks up PicFilterFragmentActivity's pager and recycler view in its layout and stores them in
 * its annotated fields, without adding any click listeners. unbind nulls both fields and may run
 * only once per binding.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.picshowview.CustomViewPager;

public class PicFilterFragmentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PicFilterFragmentActivity target;

  @UiThread
  public PicFilterFragmentActivity_ViewBinding(PicFilterFragmentActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicFilterFragmentActivity_ViewBinding(PicFilterFragmentActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout without
    // these views fails here rather than later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PicFilterFragmentActivity target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.recyclerView = null;

    super.unbind();
  }
}
