/*
 * Binds HomeFragment to its layout: four views are found by id and assigned to the fragment's
 * fields, and the child_logo view also gets a click listener that forwards to the fragment's
 * onClick. unbind clears the four fields and the listener. The reference to the clicked view is
 * kept here only for that cleanup step.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.widget.HomeScreeningHeaderView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View childLogoClickTarget;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.home_title_container, "field 'titleContainer'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so a missing id fails binding for
    // both.
    view = Utils.findRequiredView(source, R.id.child_logo, "field 'childLogoView' and method 'onClick'");
    target.childLogoView = Utils.castView(view, R.id.child_logo, "field 'childLogoView'", ImageView.class);
    childLogoClickTarget = view;
    // Clicks pass through a debouncing listener, so a repeated tap made before the first one is
    // handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.screeningView = Utils.findRequiredViewAsType(source, R.id.screening_view, "field 'screeningView'", HomeScreeningHeaderView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.childLogoView = null;
    target.screeningView = null;
    target.mRecycleView = null;

    // Removing the listener drops the reference to the fragment that the view held through the
    // anonymous listener.
    childLogoClickTarget.setOnClickListener(null);
    childLogoClickTarget = null;
  }
}
