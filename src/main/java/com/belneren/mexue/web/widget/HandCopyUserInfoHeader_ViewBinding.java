/*
 * Looks up the six header views by id in a source view and assigns them to the
 * HandCopyUserInfoHeader fields, then clears them all again on unbind.
 */
package com.belneren.mexue.web.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class HandCopyUserInfoHeader_ViewBinding implements Unbinder {
  private HandCopyUserInfoHeader target;

  @UiThread
  public HandCopyUserInfoHeader_ViewBinding(HandCopyUserInfoHeader target) {
    // With one argument, the header itself is the view searched for its children.
    this(target, target);
  }

  @UiThread
  public HandCopyUserInfoHeader_ViewBinding(HandCopyUserInfoHeader target, View source) {
    this.target = target;

    // Each lookup fails at once if an id is missing or the view has another type, naming the field
    // in the error.
    target.userLogoView = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'userLogoView'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'userNameView'", TextView.class);
    target.userSchoolView = Utils.findRequiredViewAsType(source, R.id.school, "field 'userSchoolView'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberView'", TextView.class);
    target.ticketView = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'ticketView'", TextView.class);
    target.rankView = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rankView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandCopyUserInfoHeader target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userLogoView = null;
    target.userNameView = null;
    target.userSchoolView = null;
    target.numberView = null;
    target.ticketView = null;
    target.rankView = null;
  }
}
