/*
 * Attaches the contact-evaluation row holder to its four views: an icon, a title, an evaluation
 * text and a rating bar. The constructor looks each one up by id inside the row, and unbind drops
 * those references.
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
import com.belneren.mexue.widget.CustomRatingBar;

public class IndividualContactsRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndividualContactsRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public IndividualContactsRecyclerViewAdapter$ViewHolder_ViewBinding(IndividualContactsRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row or the view has a different type, so a
    // mismatched layout fails when the holder is created.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icr_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.icr_title, "field 'title'", TextView.class);
    target.evaluate = Utils.findRequiredViewAsType(source, R.id.icr_evaluate, "field 'evaluate'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.icr_cus_ratingbar, "field 'ratingBar'", CustomRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualContactsRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.evaluate = null;
    target.ratingBar = null;
  }
}
