/*
 * Binds the visitor row's three views into HomeVisitorHolder and sends clicks on the banner and
 * the button to the holder's onClick. Each clickable view is looked up once, cast into its field,
 * remembered in a private field and given a debouncing listener. unbind later nulls the holder
 * fields and detaches those listeners through the remembered views, so the constructor must have
 * run first.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TopicDetailAdapter$HomeVisitorHolder_ViewBinding implements Unbinder {
  private TopicDetailAdapter.HomeVisitorHolder target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View viewDefaultBanner;

  private View viewPerfectInformationBtn;

  @UiThread
  public TopicDetailAdapter$HomeVisitorHolder_ViewBinding(final TopicDetailAdapter.HomeVisitorHolder target,
      View source) {
    this.target = target;

    View view;
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    // The view is fetched once with a description naming both the field and the click method, so a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.default_banner, "field 'defaultBannerView' and method 'onClick'");
    target.defaultBannerView = Utils.castView(view, R.id.default_banner, "field 'defaultBannerView'", ImageView.class);
    viewDefaultBanner = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling target.onClick, which
    // then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.perfect_information_btn, "field 'perfectInformationBtn' and method 'onClick'");
    target.perfectInformationBtn = Utils.castView(view, R.id.perfect_information_btn, "field 'perfectInformationBtn'", TextView.class);
    viewPerfectInformationBtn = view;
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
    TopicDetailAdapter.HomeVisitorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call throws on the line above.
    this.target = null;

    target.emptyContainer = null;
    target.defaultBannerView = null;
    target.perfectInformationBtn = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // holder reachable after unbind.
    viewDefaultBanner.setOnClickListener(null);
    viewDefaultBanner = null;
    viewPerfectInformationBtn.setOnClickListener(null);
    viewPerfectInformationBtn = null;
  }
}
