/*
 * Fills a TopicAdapter.BigViewHolder's fields from its item view. Each of the seven views is
 * looked up by id in the source and cast to its field type. A missing or mistyped view throws an
 * exception that names the field. unbind can run only once and nulls every field, so the holder no
 * longer references the views; overrides of unbind must call it.
 */
package com.belneren.mexue.topic.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TopicAdapter$BigViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the guard against a second unbind.
   */
  private TopicAdapter.BigViewHolder target;

  @UiThread
  public TopicAdapter$BigViewHolder_ViewBinding(TopicAdapter.BigViewHolder target, View source) {
    this.target = target;

    target.topicLogo = Utils.findRequiredViewAsType(source, R.id.topic_logo, "field 'topicLogo'", ImageView.class);
    target.browseCount = Utils.findRequiredViewAsType(source, R.id.browse_count, "field 'browseCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    target.nameContainer = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'nameContainer'", LinearLayout.class);
    target.topicContent = Utils.findRequiredViewAsType(source, R.id.topic_content, "field 'topicContent'", TextView.class);
    // bottomLine is a plain View field, so it is found without a type check.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    TopicAdapter.BigViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicLogo = null;
    target.browseCount = null;
    target.commentCount = null;
    target.topicName = null;
    target.nameContainer = null;
    target.topicContent = null;
    target.bottomLine = null;
  }
}
