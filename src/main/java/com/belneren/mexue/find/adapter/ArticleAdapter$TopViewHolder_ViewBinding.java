/*
 * Sets the navigation row holder's RecyclerView field from the row view on construction and sets
 * it to null on unbind. A second unbind throws, because the stored target is already null by then.
 */
package com.belneren.mexue.find.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ArticleAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.TopViewHolder target;

  @UiThread
  public ArticleAdapter$TopViewHolder_ViewBinding(ArticleAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    target.rvTopFunction = Utils.findRequiredViewAsType(source, R.id.rv_top_function, "field 'rvTopFunction'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopFunction = null;
  }
}
