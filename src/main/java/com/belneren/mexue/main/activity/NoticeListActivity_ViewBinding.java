/*
 * Finds NoticeListActivity's empty-state RelativeLayout and its XRecyclerView after the base
 * binding, and stores them in the activity's fields. On unbind it nulls both, and it throws if the
 * bindings were already cleared.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class NoticeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeListActivity target;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    // Uses the window's decor view, so both ids must be somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the id is missing or the view is not a RelativeLayout. The same applies
    // to the XRecyclerView on the next line.
    target.historicalNoticeTeacherNoNoticeRel = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice_rel, "field 'historicalNoticeTeacherNoNoticeRel'", RelativeLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeListActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historicalNoticeTeacherNoNoticeRel = null;
    target.mRecycleView = null;

    super.unbind();
  }
}
