/*
 * Binder in the ButterKnife Unbinder form for GrowthBaseView. The constructor looks up the five
 * base-layout views by id in source and assigns them to the target's package-private fields, and
 * unbind clears them again.
 */
package com.belneren.mexue.web.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class GrowthBaseView_ViewBinding implements Unbinder {
  private GrowthBaseView target;

  @UiThread
  public GrowthBaseView_ViewBinding(GrowthBaseView target) {
    this(target, target);
  }

  @UiThread
  public GrowthBaseView_ViewBinding(GrowthBaseView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent from source or has
    // the wrong type, so each of these views must exist in the base layout.
    target.baseContainer = Utils.findRequiredViewAsType(source, R.id.base_container, "field 'baseContainer'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", GrowthPageHeaderView.class);
    target.pageNumberView = Utils.findRequiredViewAsType(source, R.id.page_number_view, "field 'pageNumberView'", TextView.class);
    target.birthdayView = Utils.findRequiredViewAsType(source, R.id.birthday_bg_view, "field 'birthdayView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthBaseView target = this.target;
    // A second unbind fails fast. target is cleared before the fields, so any later call sees
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseContainer = null;
    target.container = null;
    target.headerView = null;
    target.pageNumberView = null;
    target.birthdayView = null;
  }
}
