/*
 * Binds the one description TextView of a HomeEmptyHolder by id when constructed and clears it in
 * unbind(). Calling unbind() twice throws, because the first call has already set target to null.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class HomeAdapter$HomeEmptyHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HomeEmptyHolder target;

  @UiThread
  public HomeAdapter$HomeEmptyHolder_ViewBinding(HomeAdapter.HomeEmptyHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HomeEmptyHolder target = this.target;
    // The null target is the marker that bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
