/*
 * Binds the cover, title, read-count and comment-count views of
 * TopicSearchAdapter.SearchViewHolder to views found by id under a source view, and nulls them on
 * unbind. The cover must be a RoundImageView, not just any ImageView, or the lookup throws. unbind
 * throws if the bindings were already cleared.
 */
package com.belneren.mexue.topic.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.RoundImageView;

public class TopicSearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbound. The constructor's lookups throw on a missing or wrongly typed view before
   * the holder is used.
   */
  private TopicSearchAdapter.SearchViewHolder target;

  @UiThread
  public TopicSearchAdapter$SearchViewHolder_ViewBinding(TopicSearchAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundImageView.class);
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
    target.topicRead = Utils.findRequiredViewAsType(source, R.id.topic_read, "field 'topicRead'", TextView.class);
    target.topicComments = Utils.findRequiredViewAsType(source, R.id.topic_comments, "field 'topicComments'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSearchAdapter.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.topicTitle = null;
    target.topicRead = null;
    target.topicComments = null;
  }
}
