/*
 * Binds the height-and-weight row holder to its layout. The constructor finds each view by id in
 * the row and stores it in the matching holder field, including the custom MyRecyclerViewItem
 * container; a missing view or one of the wrong type fails at once, and the quoted field name
 * appears in the error. unbind clears every field and the holder reference, and it throws if
 * called twice.
 */
package com.belneren.mexue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.MyRecyclerViewItem;

public class HeightAndWeightRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeightAndWeightRecyclerAdapter.ViewHolder target;

  @UiThread
  public HeightAndWeightRecyclerAdapter$ViewHolder_ViewBinding(HeightAndWeightRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row's outer container is cast to the custom widget type, so the layout must use that
    // widget at this id.
    target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem, "field 'recyclerViewItem'", MyRecyclerViewItem.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.hwr_top_layout, "field 'topLayout'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'layout'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.hwr_date, "field 'tvDate'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.hwr_weight, "field 'tvWeight'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.hwr_height, "field 'tvHeight'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.hwr_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeightAndWeightRecyclerAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewItem = null;
    target.topLayout = null;
    target.layout = null;
    target.tvDate = null;
    target.tvWeight = null;
    target.tvHeight = null;
    target.tvDelete = null;
  }
}
