/*
 * Binds the update-notes row holder by looking up its single text view by id. A missing view or
 * one of the wrong type fails in the constructor. unbind clears the field, and a second call
 * throws.
 */
package com.belneren.mexue.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class UpdateAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UpdateAppAdapter.ViewHolder target;

  @UiThread
  public UpdateAppAdapter$ViewHolder_ViewBinding(UpdateAppAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_update_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAppAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target lets a second unbind be detected.
    this.target = null;

    target.tvContent = null;
  }
}
