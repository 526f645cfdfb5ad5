/*
 * Binds the fragment's tab strip and pager fields by id from a given root view, and clears them
 * again on unbind. A missing view, or one of the wrong type, makes findRequiredViewAsType throw
 * with the field named in its message.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.tablayout.SlidingTabLayout;

public class TeacherClassScheduleLeftFragment_ViewBinding implements Unbinder {
  private TeacherClassScheduleLeftFragment target;

  @UiThread
  public TeacherClassScheduleLeftFragment_ViewBinding(TeacherClassScheduleLeftFragment target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.cslf_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherClassScheduleLeftFragment target = this.target;
    // unbind works once: the target reference is cleared first, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}
