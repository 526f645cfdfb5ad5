/*
 * Looks up the eight views of a hot-activity row and stores them in the ViewHolder: the container,
 * the round logo image, four text views, and two untyped views, shortLineView and longLineView.
 * The two untyped views are found with findRequiredView, which only requires that the id exists.
 * Every other view must also match its declared type, or binding fails.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.RoundImageView;

public class TeamFeedBackActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamFeedBackActivityAdapter.ViewHolder target;

  @UiThread
  public TeamFeedBackActivityAdapter$ViewHolder_ViewBinding(
      TeamFeedBackActivityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", RoundImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.browseView = Utils.findRequiredViewAsType(source, R.id.browse_view, "field 'browseView'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", TextView.class);
    target.shortLineView = Utils.findRequiredView(source, R.id.short_view, "field 'shortLineView'");
    target.longLineView = Utils.findRequiredView(source, R.id.long_view, "field 'longLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFeedBackActivityAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because the first call set target to null before clearing the
    // eight fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.logoView = null;
    target.titleView = null;
    target.browseView = null;
    target.commentView = null;
    target.typeView = null;
    target.shortLineView = null;
    target.longLineView = null;
  }
}
