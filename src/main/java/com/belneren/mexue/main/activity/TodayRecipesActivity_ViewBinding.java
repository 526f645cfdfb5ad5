/*
 * Binds the recipes screen's two arrow buttons, date header, tab strip and pager to fields of a
 * TodayRecipesActivity. Clicks on both arrows go to its single onClick, which tells them apart by
 * view id. The constructor runs the base binding first and then looks up each required view in the
 * source. unbind clears the fields and both click listeners before the base unbind, and throws if
 * called twice.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

/**
 * 今日食谱界面
 */

public class TodayRecipesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TodayRecipesActivity target;

  /**
   * These two fields are held only so that unbind can detach the listeners from the same views.
   */
  private View leftArrowView;

  private View rightArrowView;

  @UiThread
  public TodayRecipesActivity_ViewBinding(TodayRecipesActivity target) {
    // Lookups run against the window's decor view, so the content layout must be set before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayRecipesActivity_ViewBinding(final TodayRecipesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup message names both the field and the method, so the error raised for a missing
    // view points at each of them.
    view = Utils.findRequiredView(source, R.id.left_arrow_btn, "field 'leftArrowBtn' and method 'onClick'");
    target.leftArrowBtn = Utils.castView(view, R.id.left_arrow_btn, "field 'leftArrowBtn'", TextView.class);
    leftArrowView = view;
    // Debounced, so taps that arrive before the main thread's next pass are dropped, and a rapid
    // double tap on an arrow moves the week only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow_btn, "field 'rightArrowBtn' and method 'onClick'");
    target.rightArrowBtn = Utils.castView(view, R.id.right_arrow_btn, "field 'rightArrowBtn'", TextView.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.currentTimeView = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTimeView'", TextView.class);
    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tr_tab_recyclerview, "field 'tabRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.tr_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TodayRecipesActivity target = this.target;
    // A second unbind throws; the target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftArrowBtn = null;
    target.rightArrowBtn = null;
    target.currentTimeView = null;
    target.tabRecyclerView = null;
    target.mViewPager = null;

    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;

    super.unbind();
  }
}
