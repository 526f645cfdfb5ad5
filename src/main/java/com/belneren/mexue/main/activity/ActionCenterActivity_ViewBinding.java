/*
 * Attaches ActionCenterActivity's refresh layout and two recycler views, found by id and checked
 * by type in the source view tree, and clears them in unbind. The one-argument constructor binds
 * against the window's decor view, so the content view must be set before binding. The superclass
 * binding runs first in the constructor and last in unbind. A second unbind throws because target
 * is already null.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActionCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ActionCenterActivity target;

  @UiThread
  public ActionCenterActivity_ViewBinding(ActionCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionCenterActivity_ViewBinding(ActionCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_action_recycerview, "field 'recommendRecyclerView'", RecyclerView.class);
    target.actionRecyclerView = Utils.findRequiredViewAsType(source, R.id.action_center_recyclerview, "field 'actionRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActionCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recommendRecyclerView = null;
    target.actionRecyclerView = null;

    super.unbind();
  }
}
