/*
 * Connects an ArticleNotifyAdapter.ViewHolder to the views inside one inflated row. The
 * constructor looks up each view by id under the given source view and stores it in the holder's
 * matching field, and unbind() clears those fields again. The id-to-field pairs here must match
 * both the @BindView annotations on the holder and the ids in the row layout.
 */
package com.belneren.mexue.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ArticleNotifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind() sets this to null, which is how a second unbind() call is
   * detected.
   */
  private ArticleNotifyAdapter.ViewHolder target;

  @UiThread
  public ArticleNotifyAdapter$ViewHolder_ViewBinding(ArticleNotifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class. A row layout lacking any of these ids therefore fails as soon as the row is created,
    // not later during binding.
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.articleLogo = Utils.findRequiredViewAsType(source, R.id.article_logo, "field 'articleLogo'", ImageView.class);
    // bottomLine is fetched as a plain View, so a view of any class with that id is accepted.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleNotifyAdapter.ViewHolder target = this.target;
    // Calling unbind() a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userLogo = null;
    target.name = null;
    target.content = null;
    target.time = null;
    target.articleLogo = null;
    target.bottomLine = null;
    target.contentContainer = null;
  }
}
