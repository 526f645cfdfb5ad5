/*
 * Binds the ten view fields of TopicDetailHeader.ViewHolder, the holder bind uses for the type-1
 * header layout, to views looked up by id under a source view, and nulls them on unbind. Besides
 * the title, content, view-count and image views, it binds the partake frame, its photo row and
 * its count label, which TopicDetailHeader fills. unbind throws if the bindings were already
 * cleared.
 */
package com.belneren.mexue.topic.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TopicDetailHeader$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, so it also serves as the one-shot flag.
   */
  private TopicDetailHeader.ViewHolder target;

  @UiThread
  public TopicDetailHeader$ViewHolder_ViewBinding(TopicDetailHeader.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in the order written. The first missing or wrongly typed view throws
    // IllegalStateException, and every field after it stays unset.
    target.ivImg1242 = Utils.findRequiredViewAsType(source, R.id.iv_img1242, "field 'ivImg1242'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_viewCount, "field 'tvViewCount'", TextView.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llTopicPartake = Utils.findRequiredViewAsType(source, R.id.ll_topic_partake, "field 'llTopicPartake'", LinearLayout.class);
    target.tvTopicPartakeNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_partake_num, "field 'tvTopicPartakeNum'", TextView.class);
    target.flTopicPartake = Utils.findRequiredViewAsType(source, R.id.fl_topic_partake, "field 'flTopicPartake'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailHeader.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means any later unbind call fails the check above and
    // throws.
    this.target = null;

    target.ivImg1242 = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvViewCount = null;
    target.topContainer = null;
    target.tvContent = null;
    target.llTopicPartake = null;
    target.tvTopicPartakeNum = null;
    target.flTopicPartake = null;
  }
}
