/*
 * Connects MetersActivity's list view to its layout, on top of the bindings the base activity's
 * binder already does, and releases it again on unbind.
 */
package com.belneren.mexue.meters.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class MetersActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MetersActivity target;

  @UiThread
  public MetersActivity_ViewBinding(MetersActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MetersActivity_ViewBinding(MetersActivity target, View source) {
    super(target, source);
    this.target = target;

    // The lookup fails at bind time if the layout has no view with this id or the view is not an
    // XRecyclerView.
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MetersActivity target = this.target;
    // unbind may run only once; the target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;

    super.unbind();
  }
}
