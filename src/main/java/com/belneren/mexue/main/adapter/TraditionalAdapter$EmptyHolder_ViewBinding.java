/*
 * Wires the logo and description views of a TraditionalAdapter.EmptyHolder from its item view, and
 * releases them again on unbind. The constructor is marked for the UI thread, and unbind succeeds
 * only once per binding.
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

public class TraditionalAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private TraditionalAdapter.EmptyHolder target;

  @UiThread
  public TraditionalAdapter$EmptyHolder_ViewBinding(TraditionalAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'descView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraditionalAdapter.EmptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above rather than nulling
    // the fields twice.
    this.target = null;

    target.logo = null;
    target.descView = null;
  }
}
