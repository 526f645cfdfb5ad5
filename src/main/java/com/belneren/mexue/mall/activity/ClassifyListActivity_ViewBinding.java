/*
 * Assigns ClassifyListActivity's four rank text views, its refresh layout and its recycler view
 * from the source view. No click listeners are attached, so unbind only nulls these fields and
 * then calls the base unbind.
 */
package com.belneren.mexue.mall.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassifyListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassifyListActivity target;

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyListActivity_ViewBinding(ClassifyListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.rankNew = Utils.findRequiredViewAsType(source, R.id.classify_list_rank_new, "field 'rankNew'", TextView.class);
    target.rankPopularity = Utils.findRequiredViewAsType(source, R.id.classify_list_rank_popularity, "field 'rankPopularity'", TextView.class);
    target.rankPrice = Utils.findRequiredViewAsType(source, R.id.classify_list_rank_price, "field 'rankPrice'", TextView.class);
    target.rankSales = Utils.findRequiredViewAsType(source, R.id.classify_list_rank_sales, "field 'rankSales'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.classify_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassifyListActivity target = this.target;
    // A second call to unbind throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankNew = null;
    target.rankPopularity = null;
    target.rankPrice = null;
    target.rankSales = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
