/*
 * Connects the content row holder's four view fields to the views in a row, and clears them again.
 * The constructor looks up each view by id through Utils.findRequiredViewAsType, which fails when
 * a view is missing or has another type. unbind then sets each field back to null.
 */
package com.belneren.mexue.find.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ArticleAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.ContentViewHolder target;

  @UiThread
  public ArticleAdapter$ContentViewHolder_ViewBinding(ArticleAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    target.findType = Utils.findRequiredViewAsType(source, R.id.find_type, "field 'findType'", TextView.class);
    target.findTitle = Utils.findRequiredViewAsType(source, R.id.find_title, "field 'findTitle'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.findContent = Utils.findRequiredViewAsType(source, R.id.find_content, "field 'findContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.ContentViewHolder target = this.target;
    // Copying target into a local lets this.target be cleared first, so a second unbind call on
    // the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findType = null;
    target.findTitle = null;
    target.ivImg = null;
    target.findContent = null;
  }
}
