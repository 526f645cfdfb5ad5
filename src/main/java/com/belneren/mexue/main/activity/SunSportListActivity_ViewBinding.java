/*
 * Binds the sun sport list screen's views to fields of a SunSportListActivity and routes clicks on
 * its send button to the activity's onClick. The constructor runs the base binding first, then
 * looks up each required view in the source by id. unbind reverses this: it clears the fields and
 * detaches the click listener before handing off to the base class, and it may run only once per
 * binding.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 阳光体育页
 */

public class SunSportListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SunSportListActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the same view.
   */
  private View sendSportView;

  @UiThread
  public SunSportListActivity_ViewBinding(SunSportListActivity target) {
    // With no source given, lookups run against the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SunSportListActivity_ViewBinding(final SunSportListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ass_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sportLine = Utils.findRequiredView(source, R.id.sun_sports_line, "field 'sportLine'");
    target.noData = Utils.findRequiredViewAsType(source, R.id.sports_no_data, "field 'noData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sun_send_sports, "field 'sendSport' and method 'onClick'");
    target.sendSport = Utils.castView(view, R.id.sun_send_sports, "field 'sendSport'", ImageButton.class);
    sendSportView = view;
    // The debouncing listener drops clicks that arrive before the main thread's next pass, so a
    // rapid double tap reaches the activity's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noNetWork = Utils.findRequiredView(source, R.id.include_no_network, "field 'noNetWork'");
  }

  @Override
  public void unbind() {
    SunSportListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again. The target is set to null
    // before the other steps, so that check still holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.sportLine = null;
    target.noData = null;
    target.sendSport = null;
    target.noNetWork = null;

    sendSportView.setOnClickListener(null);
    sendSportView = null;

    super.unbind();
  }
}
