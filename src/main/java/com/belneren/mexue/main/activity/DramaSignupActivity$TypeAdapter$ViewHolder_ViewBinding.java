/*
 * Binds the CheckBox of one article-type row holder to the view with id cb, and clears it on
 * unbind. The adapter then reads and sets that CheckBox for each row.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class DramaSignupActivity$TypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DramaSignupActivity.TypeAdapter.ViewHolder target;

  @UiThread
  public DramaSignupActivity$TypeAdapter$ViewHolder_ViewBinding(
      DramaSignupActivity.TypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DramaSignupActivity.TypeAdapter.ViewHolder target = this.target;
    // Calling unbind a second time fails loudly, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb = null;
  }
}
