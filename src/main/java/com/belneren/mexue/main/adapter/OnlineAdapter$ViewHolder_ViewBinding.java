/*
 * Attaches the online-list row holder to its five views: a round image, the title text and three
 * info texts. The constructor finds each by id inside the row, and unbind clears them so the
 * holder no longer references the row's views.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.RoundImageView;

public class OnlineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnlineAdapter.ViewHolder target;

  @UiThread
  public OnlineAdapter$ViewHolder_ViewBinding(OnlineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout and the
    // holder must agree.
    target.onlineImg = Utils.findRequiredViewAsType(source, R.id.online_img, "field 'onlineImg'", RoundImageView.class);
    target.onlineCaontent = Utils.findRequiredViewAsType(source, R.id.online_caontent, "field 'onlineCaontent'", TextView.class);
    target.onlineText1 = Utils.findRequiredViewAsType(source, R.id.online_text1, "field 'onlineText1'", TextView.class);
    target.onlineText2 = Utils.findRequiredViewAsType(source, R.id.online_text2, "field 'onlineText2'", TextView.class);
    target.onlineText3 = Utils.findRequiredViewAsType(source, R.id.online_text3, "field 'onlineText3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineImg = null;
    target.onlineCaontent = null;
    target.onlineText1 = null;
    target.onlineText2 = null;
    target.onlineText3 = null;
  }
}
