/*
 * Connects a TopicSearchActivity to its views. The constructor finds the no-results notice, search
 * box, cancel text and topic list by id and assigns each to the activity. Debounced taps on the
 * cancel text are routed to onViewClicked. unbind is allowed once: it clears those fields,
 * detaches the cancel listener, then defers to the base binding.
 */
package com.belneren.mexue.topic.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class TopicSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private TopicSearchActivity target;

  private View tvCancelView;

  @UiThread
  public TopicSearchActivity_ViewBinding(TopicSearchActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicSearchActivity_ViewBinding(final TopicSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.historicalNoticeTeacherNoNoticeRel = Utils.findRequiredViewAsType(source, R.id.historical_notice_teacher_no_notice_rel, "field 'historicalNoticeTeacherNoNoticeRel'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Fetched as a View so it can both fill the typed field and carry the click listener.
    View tvCancelView = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(tvCancelView, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    this.tvCancelView = tvCancelView;
    // A debounced listener lets rapid repeated taps trigger onViewClicked only once.
    tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvTopicListview = Utils.findRequiredViewAsType(source, R.id.rv_topic_listview, "field 'rvTopicListview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicSearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historicalNoticeTeacherNoNoticeRel = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.rvTopicListview = null;

    // Removing the listener stops the cancel view from holding the activity through the anonymous
    // class.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    super.unbind();
  }
}
