/*
 * Binds the drama list's XRecyclerView and default content frame to a TraditionalActicity after
 * the base binding has run. unbind clears both fields before the base unbind. There are no click
 * handlers here, and a second unbind throws.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class TraditionalActicity_ViewBinding extends BaseActivity_ViewBinding {
  private TraditionalActicity target;

  @UiThread
  public TraditionalActicity_ViewBinding(TraditionalActicity target) {
    // Looks up views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraditionalActicity_ViewBinding(TraditionalActicity target, View source) {
    super(target, source);

    this.target = target;

    target.traditionalListview = Utils.findRequiredViewAsType(source, R.id.traditional_listview, "field 'traditionalListview'", XRecyclerView.class);
    target.flDefaultContent = Utils.findRequiredViewAsType(source, R.id.fl_default_content, "field 'flDefaultContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TraditionalActicity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traditionalListview = null;
    target.flDefaultContent = null;

    super.unbind();
  }
}
