/*
 * Binds the title TextView and the divider view of a NavigationBarView item holder by id when
 * constructed, and clears both fields on unbind.
 */
package com.belneren.mexue.widget;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class NavigationBarView$NavigationBarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NavigationBarView.NavigationBarAdapter.ViewHolder target;

  @UiThread
  public NavigationBarView$NavigationBarAdapter$ViewHolder_ViewBinding(NavigationBarView.NavigationBarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationBarView.NavigationBarAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.line = null;
  }
}
