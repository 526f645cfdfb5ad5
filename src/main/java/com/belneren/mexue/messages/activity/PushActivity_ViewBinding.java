/*
 * Binds the push list's XRecyclerView into PushActivity from the window's decor view and nulls it
 * on unbind. The lookup is required, so a layout without rv_notice_listview fails when binding.
 */
package com.belneren.mexue.messages.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class PushActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PushActivity target;

  @UiThread
  public PushActivity_ViewBinding(PushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushActivity_ViewBinding(PushActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvNoticeListview = Utils.findRequiredViewAsType(source, R.id.rv_notice_listview, "field 'rvNoticeListview'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    PushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of repeating the work.
    this.target = null;

    target.rvNoticeListview = null;

    super.unbind();
  }
}
