/*
 * Finds MainActivity's drawer, side panel, content area, message badge, five bottom tabs and one
 * tab label, and stores them in its fields. Clicks on all five tabs are forwarded to the
 * activity's single onClick, which tells them apart by view id. Each tab view is also kept in a
 * field of this object so unbind can strip its listener. The message tab is cast to RelativeLayout
 * and the other four tabs to LinearLayout, so the layout must use those types or the constructor
 * throws.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.HomeLeftView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View homeTabClickTarget;

  private View growthTabClickTarget;

  private View findTabClickTarget;

  private View messageTabClickTarget;

  private View mineTabClickTarget;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's content.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    // The side panel must be the HomeLeftView type or the typed lookup throws.
    target.left = Utils.findRequiredViewAsType(source, R.id.left_container, "field 'left'", HomeLeftView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'right'", LinearLayout.class);
    target.messageRedPoint = Utils.findRequiredViewAsType(source, R.id.message_red_point, "field 'messageRedPoint'", ImageView.class);
    // Each tab is fetched once without a type. It is cast for the field, remembered for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.home_tab, "field 'homeTabView' and method 'onClick'");
    target.homeTabView = Utils.castView(view, R.id.home_tab, "field 'homeTabView'", LinearLayout.class);
    homeTabClickTarget = view;
    // Each of the five listeners drops rapid repeated clicks and forwards the view itself to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.growth_tab, "field 'growthTabView' and method 'onClick'");
    target.growthTabView = Utils.castView(view, R.id.growth_tab, "field 'growthTabView'", LinearLayout.class);
    growthTabClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_tab, "field 'findTabView' and method 'onClick'");
    target.findTabView = Utils.castView(view, R.id.find_tab, "field 'findTabView'", LinearLayout.class);
    findTabClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_tab, "field 'messageTabView' and method 'onClick'");
    // Unlike the other four tabs, this cast is to RelativeLayout.
    target.messageTabView = Utils.castView(view, R.id.message_tab, "field 'messageTabView'", RelativeLayout.class);
    messageTabClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab, "field 'mineTabView' and method 'onClick'");
    target.mineTabView = Utils.castView(view, R.id.mine_tab, "field 'mineTabView'", LinearLayout.class);
    mineTabClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The label is stored only as a field and gets no click listener.
    target.mineTextView = Utils.findRequiredViewAsType(source, R.id.mine_text, "field 'mineTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here, because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.left = null;
    target.right = null;
    target.messageRedPoint = null;
    target.homeTabView = null;
    target.growthTabView = null;
    target.findTabView = null;
    target.messageTabView = null;
    target.mineTabView = null;
    target.mineTextView = null;

    // Listeners are removed through this object's saved references, since the target's fields are
    // already null at this point.
    homeTabClickTarget.setOnClickListener(null);
    homeTabClickTarget = null;
    growthTabClickTarget.setOnClickListener(null);
    growthTabClickTarget = null;
    findTabClickTarget.setOnClickListener(null);
    findTabClickTarget = null;
    messageTabClickTarget.setOnClickListener(null);
    messageTabClickTarget = null;
    mineTabClickTarget.setOnClickListener(null);
    mineTabClickTarget = null;

    // Base fields are cleared last, the reverse of the constructor.
    super.unbind();
  }
}
