/*
 * Connects NoticeAdapter.EmptyHolder to the logo image and title text found by id in the
 * empty-state row. unbind drops the holder link and clears both fields.
 */
package com.belneren.mexue.messages.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class NoticeAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.EmptyHolder target;

  @UiThread
  public NoticeAdapter$EmptyHolder_ViewBinding(NoticeAdapter.EmptyHolder target, View source) {
    this.target = target;

    // Both lookups are required, so the empty-row layout must contain these ids with these view
    // classes.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeAdapter.EmptyHolder target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.title = null;
  }
}
