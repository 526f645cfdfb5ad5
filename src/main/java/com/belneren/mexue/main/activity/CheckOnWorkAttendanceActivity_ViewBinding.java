/*
 * Binds the attendance activity's views and click handlers to the activity's fields through
 * ButterKnife, then unbinds them. The constructor looks up each view by resource id in the given
 * root, casts it and stores it on the activity. The year bar, the clock-in button and the
 * clock-out button also get debouncing click listeners that all forward to the activity's single
 * onClick. unbind reverses this: it clears every field, detaches those three listeners and then
 * lets the base binding clear its own views, so it may run only once per binding.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class CheckOnWorkAttendanceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity's fields; set to null by unbind, which is how a second
   * unbind is detected.
   */
  private CheckOnWorkAttendanceActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View yearLayoutView;

  private View clockInBtnView;

  private View clockOutBtnView;

  /**
   * Binds against the window's decor view, so the whole activity layout is searched; the content
   * view must already be set or the required lookups fail.
   */
  @UiThread
  public CheckOnWorkAttendanceActivity_ViewBinding(CheckOnWorkAttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOnWorkAttendanceActivity_ViewBinding(final CheckOnWorkAttendanceActivity target,
      View source) {
    // The base binding attaches its own views first, before this class binds the attendance views.
    super(target, source);

    this.target = target;

    View view;
    // The description string only feeds the exception message that findRequiredView throws when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.acowa_top_year_layout, "field 'yearLayout' and method 'onClick'");
    target.yearLayout = Utils.castView(view, R.id.acowa_top_year_layout, "field 'yearLayout'", RelativeLayout.class);
    yearLayoutView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first is
    // handled, and it passes the clicked view through so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Lookup and cast in one call; a view of the wrong class fails here rather than later in the
    // activity.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.acowa_top_text, "field 'tvYear'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.signInText = Utils.findRequiredViewAsType(source, R.id.cowa_sign_in_text, "field 'signInText'", TextView.class);
    target.leaveText = Utils.findRequiredViewAsType(source, R.id.cowa_leave_text, "field 'leaveText'", TextView.class);
    target.absText = Utils.findRequiredViewAsType(source, R.id.cowa_absenteeism_text, "field 'absText'", TextView.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.acowa_avatar, "field 'avatarImg'", ImageView.class);
    target.welcomText = Utils.findRequiredViewAsType(source, R.id.acowa_tv_welcom, "field 'welcomText'", TextView.class);
    target.absLayout = Utils.findRequiredViewAsType(source, R.id.acowa_absenteeism_layout, "field 'absLayout'", LinearLayout.class);
    target.leaveLayout = Utils.findRequiredViewAsType(source, R.id.acowa_leave_layout, "field 'leaveLayout'", LinearLayout.class);
    target.vacationLayout = Utils.findRequiredViewAsType(source, R.id.acowa_avacation_layout, "field 'vacationLayout'", LinearLayout.class);
    target.clockInOverLayout = Utils.findRequiredViewAsType(source, R.id.acown_clock_in_over_layout, "field 'clockInOverLayout'", LinearLayout.class);
    target.clockInTime = Utils.findRequiredViewAsType(source, R.id.acowa_tv_clock_in_time, "field 'clockInTime'", TextView.class);
    target.enterTime = Utils.findRequiredViewAsType(source, R.id.acowa_enter_time, "field 'enterTime'", TextView.class);
    target.clockInLocation = Utils.findRequiredViewAsType(source, R.id.acowa_clock_in_location, "field 'clockInLocation'", TextView.class);
    target.clockInLayout = Utils.findRequiredViewAsType(source, R.id.acowa_clock_in_layout, "field 'clockInLayout'", LinearLayout.class);
    // Same find, cast and listener pattern as the year bar, for the clock-in button.
    view = Utils.findRequiredView(source, R.id.acowa_clock_in_btn, "field 'clockInBtn' and method 'onClick'");
    target.clockInBtn = Utils.castView(view, R.id.acowa_clock_in_btn, "field 'clockInBtn'", LinearLayout.class);
    clockInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.joinClockInTime = Utils.findRequiredViewAsType(source, R.id.acowa_join_colock_in_time, "field 'joinClockInTime'", TextView.class);
    target.clockInHint = Utils.findRequiredViewAsType(source, R.id.acowa_clock_in_hint, "field 'clockInHint'", TextView.class);
    // Bound as a plain View, so no cast is made.
    target.centerLine = Utils.findRequiredView(source, R.id.acowa_center_line, "field 'centerLine'");
    target.clockOutOverlayout = Utils.findRequiredViewAsType(source, R.id.acown_clock_out_over_layout, "field 'clockOutOverlayout'", LinearLayout.class);
    target.clockOutTime = Utils.findRequiredViewAsType(source, R.id.acowa_tv_clock_out_time, "field 'clockOutTime'", TextView.class);
    target.outTime = Utils.findRequiredViewAsType(source, R.id.acowa_out_time, "field 'outTime'", TextView.class);
    target.clockOutLocation = Utils.findRequiredViewAsType(source, R.id.acowa_clock_out_location, "field 'clockOutLocation'", TextView.class);
    target.clockOutLayout = Utils.findRequiredViewAsType(source, R.id.acowa_clock_out_layout, "field 'clockOutLayout'", LinearLayout.class);
    // Same pattern again for the clock-out button, the third view routed to onClick.
    view = Utils.findRequiredView(source, R.id.acowa_clock_out_btn, "field 'clockOutBtn' and method 'onClick'");
    target.clockOutBtn = Utils.castView(view, R.id.acowa_clock_out_btn, "field 'clockOutBtn'", LinearLayout.class);
    clockOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.joinClockOutTime = Utils.findRequiredViewAsType(source, R.id.acowa_clock_out_time, "field 'joinClockOutTime'", TextView.class);
    target.clockOutHint = Utils.findRequiredViewAsType(source, R.id.acowa_clock_out_hint, "field 'clockOutHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first because the field is nulled before the activity's fields are
    // cleared.
    CheckOnWorkAttendanceActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearLayout = null;
    target.tvYear = null;
    target.calendarView = null;
    target.signInText = null;
    target.leaveText = null;
    target.absText = null;
    target.avatarImg = null;
    target.welcomText = null;
    target.absLayout = null;
    target.leaveLayout = null;
    target.vacationLayout = null;
    target.clockInOverLayout = null;
    target.clockInTime = null;
    target.enterTime = null;
    target.clockInLocation = null;
    target.clockInLayout = null;
    target.clockInBtn = null;
    target.joinClockInTime = null;
    target.clockInHint = null;
    target.centerLine = null;
    target.clockOutOverlayout = null;
    target.clockOutTime = null;
    target.outTime = null;
    target.clockOutLocation = null;
    target.clockOutLayout = null;
    target.clockOutBtn = null;
    target.joinClockOutTime = null;
    target.clockOutHint = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    yearLayoutView.setOnClickListener(null);
    yearLayoutView = null;
    clockInBtnView.setOnClickListener(null);
    clockInBtnView = null;
    clockOutBtnView.setOnClickListener(null);
    clockOutBtnView = null;

    // Base bindings are cleared last, mirroring the constructor, where they were bound first.
    super.unbind();
  }
}
