/*
 * Binds the single title view of TopicSearchAdapter.ViewHolder by id and clears it on unbind. A
 * missing topic_title id throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.belneren.mexue.topic.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TopicSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicSearchAdapter.ViewHolder target;

  @UiThread
  public TopicSearchAdapter$ViewHolder_ViewBinding(TopicSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes it the one-shot flag for unbind.
    this.target = null;

    target.topicTitle = null;
  }
}
