/*
 * Wires a TopicDetailActity to its layout. The constructor looks up each required view by id in
 * the source view and stores it in the activity's fields. It also attaches debounced click
 * listeners to the calendar and send-growth buttons, and both listeners forward to the activity's
 * onClick. Those two clickable views are kept in this binding so that unbind can detach their
 * listeners later. unbind may be called only once: it clears the activity's fields and listeners,
 * then lets the base binding release its own views.
 */
package com.belneren.mexue.topic.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class TopicDetailActity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private TopicDetailActity target;

  /**
   * Held only so unbind can remove the listener from the calendar button.
   */
  private View calenderBtnView;

  private View sendGrowthView;

  @UiThread
  public TopicDetailActity_ViewBinding(TopicDetailActity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActity_ViewBinding(final TopicDetailActity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has a different type.
    target.growUpParantList = Utils.findRequiredViewAsType(source, R.id.grow_up_parant_list, "field 'growUpParantList'", XRecyclerView.class);
    target.growUpParantNewInfo = Utils.findRequiredViewAsType(source, R.id.grow_up_parant_new_info, "field 'growUpParantNewInfo'", TextView.class);
    // Looked up as a plain View first, so the same reference can fill the typed field and also
    // receive the listener.
    View calenderBtnView = Utils.findRequiredView(source, R.id.calender_btn, "field 'calenderBtn' and method 'onClick'");
    target.calenderBtn = Utils.castView(calenderBtnView, R.id.calender_btn, "field 'calenderBtn'", ImageView.class);
    this.calenderBtnView = calenderBtnView;
    // With a debounced listener, a burst of quick taps reaches onClick only once.
    calenderBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View sendGrowthView = Utils.findRequiredView(source, R.id.send_growth, "field 'sendGrowth' and method 'onClick'");
    target.sendGrowth = Utils.castView(sendGrowthView, R.id.send_growth, "field 'sendGrowth'", ImageView.class);
    this.sendGrowthView = sendGrowthView;
    sendGrowthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFilltersText = Utils.findRequiredViewAsType(source, R.id.tv_fillters_text, "field 'tvFilltersText'", TextView.class);
    target.ivTopicGrowSort = Utils.findRequiredViewAsType(source, R.id.iv_topic_grow_sort, "field 'ivTopicGrowSort'", ImageView.class);
    target.flDefaultContent = Utils.findRequiredViewAsType(source, R.id.fl_default_content, "field 'flDefaultContent'", FrameLayout.class);
    target.rootMyClass = Utils.findRequiredViewAsType(source, R.id.root_my_class, "field 'rootMyClass'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopicDetailActity target = this.target;
    // A second unbind throws, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.growUpParantList = null;
    target.growUpParantNewInfo = null;
    target.calenderBtn = null;
    target.sendGrowth = null;
    target.tvFilltersText = null;
    target.ivTopicGrowSort = null;
    target.flDefaultContent = null;
    target.rootMyClass = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listener classes.
    calenderBtnView.setOnClickListener(null);
    calenderBtnView = null;
    sendGrowthView.setOnClickListener(null);
    sendGrowthView = null;

    // Runs last, so the base class releases its views after this subclass is done.
    super.unbind();
  }
}
