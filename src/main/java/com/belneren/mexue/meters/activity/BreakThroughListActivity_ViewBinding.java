/*
 * Binds BreakThroughListActivity's listView1 field to the view with id listView1, using the
 * activity window's decor view as the default search root, and nulls the field on unbind.
 */
package com.belneren.mexue.meters.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class BreakThroughListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BreakThroughListActivity target;

  @UiThread
  public BreakThroughListActivity_ViewBinding(BreakThroughListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakThroughListActivity_ViewBinding(BreakThroughListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView1 = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'listView1'", ListView.class);
  }

  @Override
  public void unbind() {
    BreakThroughListActivity target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView1 = null;

    super.unbind();
  }
}
