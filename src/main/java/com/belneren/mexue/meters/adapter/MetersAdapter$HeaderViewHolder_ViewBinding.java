/*
 * Looks up the header row's ad frame and its two banner image views in the inflated header layout,
 * and stores them in a MetersAdapter.HeaderViewHolder. unbind clears those references again.
 */
package com.belneren.mexue.meters.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.AdsFrameLayout;

public class MetersAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MetersAdapter.HeaderViewHolder target;

  @UiThread
  public MetersAdapter$HeaderViewHolder_ViewBinding(MetersAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at bind time if the header layout lacks the id or holds a view of
    // another type.
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", AdsFrameLayout.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.rank_view, "field 'rankView'", ImageView.class);
    target.answerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'answerView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MetersAdapter.HeaderViewHolder target = this.target;
    // The target is cleared on the first unbind, so calling it again throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAd = null;
    target.rankView = null;
    target.answerView = null;
  }
}
