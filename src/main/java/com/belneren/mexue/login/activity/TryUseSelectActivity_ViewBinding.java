/*
 * Binds TryUseSelectActivity's welcome text and icon layout, and wires its four school-level
 * buttons to the activity's onClick through debouncing listeners. The buttons have no fields in
 * the activity, so the four references kept here are the only way unbind reaches them to detach
 * their listeners.
 */
package com.belneren.mexue.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class TryUseSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TryUseSelectActivity target;

  private View nurserySchoolView;

  private View primarySchoolView;

  private View juniorHighSchoolView;

  private View highSchoolView;

  @UiThread
  public TryUseSelectActivity_ViewBinding(TryUseSelectActivity target) {
    // Binds against the window's decor view, so this needs the content view already set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TryUseSelectActivity_ViewBinding(final TryUseSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWelcom = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcom'", TextView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.top_icon_layout, "field 'iconLayout'", RelativeLayout.class);
    // Each button is looked up, stored, and given its own listener instance; all four call the
    // same onClick, which separates them by id.
    view = Utils.findRequiredView(source, R.id.nursery_school_btn, "method 'onClick'");
    nurserySchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.primary_school_btn, "method 'onClick'");
    primarySchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.junior_high_school_btn, "method 'onClick'");
    juniorHighSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.high_school_btn, "method 'onClick'");
    highSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TryUseSelectActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWelcom = null;
    target.iconLayout = null;

    // Listeners are removed after the two fields are nulled, and super.unbind runs last to clear
    // the base binding.
    nurserySchoolView.setOnClickListener(null);
    nurserySchoolView = null;
    primarySchoolView.setOnClickListener(null);
    primarySchoolView = null;
    juniorHighSchoolView.setOnClickListener(null);
    juniorHighSchoolView = null;
    highSchoolView.setOnClickListener(null);
    highSchoolView = null;

    super.unbind();
  }
}
