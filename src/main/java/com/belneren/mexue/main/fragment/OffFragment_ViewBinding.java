/*
 * Binds OffFragment's single list field to the XRecyclerView in the inflated layout. Binding fails
 * at once if the id is missing or the view has a different type. unbind clears the field and
 * throws if it is called a second time.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;

public class OffFragment_ViewBinding implements Unbinder {
  private OffFragment target;

  @UiThread
  public OffFragment_ViewBinding(OffFragment target, View source) {
    this.target = target;

    target.traditionalListview = Utils.findRequiredViewAsType(source, R.id.traditional_listview, "field 'traditionalListview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traditionalListview = null;
  }
}
