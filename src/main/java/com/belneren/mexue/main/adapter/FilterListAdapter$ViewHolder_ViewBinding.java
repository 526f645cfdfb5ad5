/*
 * Binds a FilterListAdapter.ViewHolder to its row. It stores the tag label and the bottom divider
 * found by id, and nulls both in unbind, which throws if called twice.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class FilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterListAdapter.ViewHolder target;

  @UiThread
  public FilterListAdapter$ViewHolder_ViewBinding(FilterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
    // The divider is fetched as a plain View, so any view type at bottom_line is accepted.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagName = null;
    target.bottomLine = null;
  }
}
