/*
 * Binds a SpecialAdapter.ViewHolder to its header views: the title text, the NoRecyclerView that
 * holds the entry grid, and the LinearLayout that wraps the content. Each lookup throws if the id
 * is missing from the source view. unbind nulls the target reference first and then the three
 * fields, so calling it twice throws.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.NoRecyclerView;

public class SpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialAdapter.ViewHolder target;

  @UiThread
  public SpecialAdapter$ViewHolder_ViewBinding(SpecialAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoRecyclerView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.gridview = null;
    target.contentContainer = null;
  }
}
