/*
 * Wires ClassScheduleRightFragment to its layout: it finds the week-back text, the add button and
 * the recycler view by id, stores them in the fragment's fields, and routes clicks on the first
 * two to the fragment's onClick. The two clickable views are also kept here, so that unbind can
 * remove their listeners after clearing the fragment's fields.
 */
package com.belneren.mexue.main.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ClassScheduleRightFragment_ViewBinding implements Unbinder {
  private ClassScheduleRightFragment target;

  private View backWeekView;

  private View addBtnView;

  @UiThread
  public ClassScheduleRightFragment_ViewBinding(ClassScheduleRightFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is absent; the same view object is then cast
    // to its field type and kept for unbind.
    view = Utils.findRequiredView(source, R.id.go_back_week, "field 'backWeek' and method 'onClick'");
    target.backWeek = Utils.castView(view, R.id.go_back_week, "field 'backWeek'", TextView.class);
    backWeekView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, then
    // forwards to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_schedule_btn, "field 'addBtn' and method 'onClick'");
    target.addBtn = Utils.castView(view, R.id.add_schedule_btn, "field 'addBtn'", ImageView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.csrf_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleRightFragment target = this.target;
    // Nulling target first makes a second unbind throw rather than touch views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backWeek = null;
    target.addBtn = null;
    target.mRecyclerView = null;

    // The listeners are removed so that the views no longer hold a reference back to the fragment.
    backWeekView.setOnClickListener(null);
    backWeekView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
