/*
 * Binds the RecyclerView with id csihi_recyclerview inside one day item to the holder's
 * mRecyclerView field. The constructor throws if the layout lacks that view or it is not a
 * RecyclerView. unbind clears the field once and throws IllegalStateException on any later call.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ClassScheduleCourseHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassScheduleCourseHorizontalAdapter.ViewHolder target;

  @UiThread
  public ClassScheduleCourseHorizontalAdapter$ViewHolder_ViewBinding(ClassScheduleCourseHorizontalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.csihi_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleCourseHorizontalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
