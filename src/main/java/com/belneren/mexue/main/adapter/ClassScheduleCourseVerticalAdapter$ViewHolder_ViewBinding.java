/*
 * Looks up the course-name TextView and the top_line view inside one course cell and stores them
 * in the holder's courseName and line fields. line is fetched without a type check because it is
 * held only as a plain View. unbind nulls both fields and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ClassScheduleCourseVerticalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassScheduleCourseVerticalAdapter.ViewHolder target;

  @UiThread
  public ClassScheduleCourseVerticalAdapter$ViewHolder_ViewBinding(ClassScheduleCourseVerticalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name_text, "field 'courseName'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.top_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleCourseVerticalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseName = null;
    target.line = null;
  }
}
