/*
 * Looks up the header's text view for a TraditionalAdapter.HeaderViewHolder and stores it in
 * traTextview. unbind nulls that field and drops the holder reference, after which any further
 * unbind throws.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TraditionalAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TraditionalAdapter.HeaderViewHolder target;

  @UiThread
  public TraditionalAdapter$HeaderViewHolder_ViewBinding(TraditionalAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails at binding time, not on first use, when tra_textview is absent from the header view or
    // is not a TextView.
    target.traTextview = Utils.findRequiredViewAsType(source, R.id.tra_textview, "field 'traTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraditionalAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traTextview = null;
  }
}
