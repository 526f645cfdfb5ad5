/*
 * Assigns the logo ImageView and name TextView of a SpecialIntroductionAdapter item to its
 * ViewHolder, throwing if either id is missing from the source view. unbind clears both fields
 * after dropping the target, so it works once per binding and a second call throws
 * IllegalStateException.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class SpecialIntroductionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialIntroductionAdapter.ViewHolder target;

  @UiThread
  public SpecialIntroductionAdapter$ViewHolder_ViewBinding(SpecialIntroductionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialIntroductionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
  }
}
