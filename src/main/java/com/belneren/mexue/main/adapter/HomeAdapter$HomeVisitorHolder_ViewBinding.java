/*
 * Binds a HomeVisitorHolder's container, banner image and button, and routes clicks on the banner
 * and the button to the holder's onClick. The constructor also keeps each clickable view in a
 * field of its own. This lets unbind() detach their listeners after the holder's references have
 * been nulled. Clicks pass through DebouncingOnClickListener, which filters rapid repeat clicks
 * before calling doClick.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class HomeAdapter$HomeVisitorHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HomeVisitorHolder target;

  /**
   * Stored apart from target.defaultBannerView so unbind() can still reach the view to remove its
   * listener.
   */
  private View defaultBannerClickView;

  private View perfectInformationClickView;

  @UiThread
  public HomeAdapter$HomeVisitorHolder_ViewBinding(final HomeAdapter.HomeVisitorHolder target, View source) {
    this.target = target;

    View view;
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    // Looked up once as a plain View, so the same instance serves the typed field, the click field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.default_banner, "field 'defaultBannerView' and method 'onClick'");
    target.defaultBannerView = Utils.castView(view, R.id.default_banner, "field 'defaultBannerView'", ImageView.class);
    defaultBannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it. Clicks reach the holder
        // through this capture, not through this.target.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perfect_information_btn, "field 'perfectInformationBtn' and method 'onClick'");
    target.perfectInformationBtn = Utils.castView(view, R.id.perfect_information_btn, "field 'perfectInformationBtn'", TextView.class);
    perfectInformationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HomeVisitorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyContainer = null;
    target.defaultBannerView = null;
    target.perfectInformationBtn = null;

    // Removing both listeners releases the anonymous classes that hold the captured holder. The
    // view fields are then dropped too.
    defaultBannerClickView.setOnClickListener(null);
    defaultBannerClickView = null;
    perfectInformationClickView.setOnClickListener(null);
    perfectInformationClickView = null;
  }
}
