/*
 * Connects the empty placeholder row holder to its inflated layout. The constructor finds the logo
 * image and the title text by id and stores them in the holder's fields, and unbind clears them
 * again. Each instance can be unbound only once.
 */
package com.belneren.mexue.growth.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TeamFeedBackHotActivitysAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private TeamFeedBackHotActivitysAdapter.EmptyViewHolder target;

  @UiThread
  public TeamFeedBackHotActivitysAdapter$EmptyViewHolder_ViewBinding(TeamFeedBackHotActivitysAdapter.EmptyViewHolder target,
      View source) {
    // Keeps the holder so unbind can reach it later. A null value afterwards marks the binding as
    // cleared.
    this.target = target;

    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFeedBackHotActivitysAdapter.EmptyViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoView = null;
    target.titleView = null;
  }
}
