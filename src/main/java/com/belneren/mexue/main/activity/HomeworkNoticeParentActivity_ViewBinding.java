/*
 * Looks up the list, refresh layout and empty-state text of HomeworkNoticeParentActivity and
 * stores them in its fields, after the base binding has set its own. On unbind it sets them back
 * to null. The one-argument constructor searches the window's decor view. unbind can run only
 * once: it clears target and throws on a second call.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeworkNoticeParentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can null the view fields. Null after unbind, which is how a repeated unbind is
   * detected.
   */
  private HomeworkNoticeParentActivity target;

  @UiThread
  public HomeworkNoticeParentActivity_ViewBinding(HomeworkNoticeParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkNoticeParentActivity_ViewBinding(HomeworkNoticeParentActivity target,
      View source) {
    // The base binding runs first, so base-class fields exist before this class adds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, so the layout must
    // contain all three ids with these types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hwnp_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_homework, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeworkNoticeParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.noData = null;

    // Base fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
