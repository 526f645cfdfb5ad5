/*
 * Looks up the activity's count header and recycler view by id, assigns them to its fields, and
 * clears them again on unbind. The parent binding handles the base activity's shared views.
 */
package com.belneren.mexue.redflower.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class RedFlowerListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedFlowerListActivity target;

  @UiThread
  public RedFlowerListActivity_ViewBinding(RedFlowerListActivity target) {
    // With no view given, the window's decor view serves as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedFlowerListActivity_ViewBinding(RedFlowerListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.numView = Utils.findRequiredViewAsType(source, R.id.num_view, "field 'numView'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    RedFlowerListActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numView = null;
    target.mRecycleView = null;

    super.unbind();
  }
}
