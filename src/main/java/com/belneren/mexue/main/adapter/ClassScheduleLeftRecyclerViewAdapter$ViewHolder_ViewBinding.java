/*
 * Connects a ClassScheduleLeftRecyclerViewAdapter.ViewHolder to its row layout. The constructor
 * looks up the text view and the top divider in the inflated row and stores them in the holder's
 * fields, and unbind releases them again.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ClassScheduleLeftRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassScheduleLeftRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public ClassScheduleLeftRecyclerViewAdapter$ViewHolder_ViewBinding(ClassScheduleLeftRecyclerViewAdapter.ViewHolder target,
                                                                     View source) {
    this.target = target;

    // Both lookups are required. A row layout without left_row_text or top_line fails here, and
    // the quoted field names appear in the error text.
    target.textView = Utils.findRequiredViewAsType(source, R.id.left_row_text, "field 'textView'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.top_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleLeftRecyclerViewAdapter.ViewHolder target = this.target;
    // unbind works only once: target is cleared before the fields are, so a second call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.line = null;
  }
}
