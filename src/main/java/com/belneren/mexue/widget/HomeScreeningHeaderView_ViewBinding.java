/*
 * Fills HomeScreeningHeaderView's three annotated fields with views looked up by id in a source
 * view, and nulls them on unbind. The one-argument constructor treats the header itself as the
 * source. The lookup fails with an error naming the field when an id is missing or its view is not
 * of the expected class.
 */
package com.belneren.mexue.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class HomeScreeningHeaderView_ViewBinding implements Unbinder {
  private HomeScreeningHeaderView target;

  @UiThread
  public HomeScreeningHeaderView_ViewBinding(HomeScreeningHeaderView target) {
    this(target, target);
  }

  @UiThread
  public HomeScreeningHeaderView_ViewBinding(HomeScreeningHeaderView target, View source) {
    this.target = target;

    target.typeLogoView = Utils.findRequiredViewAsType(source, R.id.type_logo, "field 'typeLogoView'", ImageView.class);
    target.typeTitleView = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitleView'", TextView.class);
    // screeingContainer is bound here, and setScreeingVisibility uses it directly, so that call
    // needs an active binding.
    target.screeingContainer = Utils.findRequiredViewAsType(source, R.id.screeing_container, "field 'screeingContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreeningHeaderView target = this.target;
    // Only the first unbind succeeds, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeLogoView = null;
    target.typeTitleView = null;
    target.screeingContainer = null;
  }
}
