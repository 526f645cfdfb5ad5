/*
 * Assigns the banner row holder's image field from the row view on construction and sets it to
 * null again on unbind. The image is looked up by id and must exist with the expected type.
 */
package com.belneren.mexue.find.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ArticleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.HeaderViewHolder target;

  @UiThread
  public ArticleAdapter$HeaderViewHolder_ViewBinding(ArticleAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.HeaderViewHolder target = this.target;
    // Because the target is cleared before the field is, a repeated unbind fails here instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
  }
}
