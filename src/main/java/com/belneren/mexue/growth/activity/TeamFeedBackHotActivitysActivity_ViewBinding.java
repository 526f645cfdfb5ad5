/*
 * Connects TeamFeedBackHotActivitysActivity to its layout by looking up the recycleView view and
 * storing it in mRecyclerView, then clears that field on unbind. The base binding runs first when
 * binding and last when unbinding.
 */
package com.belneren.mexue.growth.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class TeamFeedBackHotActivitysActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeamFeedBackHotActivitysActivity activity;

  @UiThread
  public TeamFeedBackHotActivitysActivity_ViewBinding(TeamFeedBackHotActivitysActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamFeedBackHotActivitysActivity_ViewBinding(TeamFeedBackHotActivitysActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamFeedBackHotActivitysActivity target = activity;
    // Throws on a second unbind, because the first call drops the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
