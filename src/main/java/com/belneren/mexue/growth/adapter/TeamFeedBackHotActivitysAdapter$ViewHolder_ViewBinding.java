/*
 * Attaches the content row holder's eight views to its fields and releases them on unbind. The
 * views are found by id in the inflated row. findRequiredViewAsType also checks each view's class,
 * while the two divider lines are taken as plain views. unbind works once per instance, and
 * calling it again throws.
 */
package com.belneren.mexue.growth.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TeamFeedBackHotActivitysAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamFeedBackHotActivitysAdapter.ViewHolder target;

  @UiThread
  public TeamFeedBackHotActivitysAdapter$ViewHolder_ViewBinding(TeamFeedBackHotActivitysAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is not in the layout. The row
    // layout must therefore contain all eight ids.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.browseView = Utils.findRequiredViewAsType(source, R.id.browse_view, "field 'browseView'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", TextView.class);
    // The divider lines are looked up without a type check, and the adapter only changes their
    // visibility.
    target.shortLineView = Utils.findRequiredView(source, R.id.short_view, "field 'shortLineView'");
    target.longLineView = Utils.findRequiredView(source, R.id.long_view, "field 'longLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFeedBackHotActivitysAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above.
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
