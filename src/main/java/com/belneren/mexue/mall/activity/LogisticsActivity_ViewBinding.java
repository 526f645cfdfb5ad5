/*
 * Binds LogisticsActivity's company and order-number text views and its recycler view by resource
 * id, on top of the base binding's own views. unbind() clears those fields, and a second unbind()
 * throws IllegalStateException.
 */
package com.belneren.mexue.mall.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class LogisticsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LogisticsActivity target;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_logistics_company, "field 'tvCompany'", TextView.class);
    target.tvOrderno = Utils.findRequiredViewAsType(source, R.id.tv_logistics_orderno, "field 'tvOrderno'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_logistics, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LogisticsActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind fails at once
    // instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompany = null;
    target.tvOrderno = null;
    target.recyclerview = null;

    super.unbind();
  }
}
