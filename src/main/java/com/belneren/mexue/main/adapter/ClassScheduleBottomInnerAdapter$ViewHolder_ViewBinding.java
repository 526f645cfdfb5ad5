/*
 * Finds the RoundTextView with id item_text inside one inner bottom-schedule cell and stores it in
 * the holder's textView field. unbind nulls that field and releases the holder. A second call
 * throws IllegalStateException because target is already null.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.RoundTextView;

public class ClassScheduleBottomInnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassScheduleBottomInnerAdapter.ViewHolder target;

  @UiThread
  public ClassScheduleBottomInnerAdapter$ViewHolder_ViewBinding(ClassScheduleBottomInnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textView'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleBottomInnerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
