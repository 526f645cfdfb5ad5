/*
 * Binds the desc_view TextView of an empty-state row into HomeEmptyHolder.textView and releases it
 * on unbind, using the same ButterKnife Unbinder pattern with a single field.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TopicDetailAdapter$HomeEmptyHolder_ViewBinding implements Unbinder {
  private TopicDetailAdapter.HomeEmptyHolder target;

  @UiThread
  public TopicDetailAdapter$HomeEmptyHolder_ViewBinding(TopicDetailAdapter.HomeEmptyHolder target,
      View source) {
    this.target = target;

    // Throws if desc_view is missing from source or is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailAdapter.HomeEmptyHolder target = this.target;
    // A second unbind call finds the reference already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
