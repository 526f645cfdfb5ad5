/*
 * Binds the seven row views of a flower comment record item into the adapter's ViewHolder fields
 * by resource id, and clears them again on unbind. The constructor looks up each view in the
 * inflated row with Utils.findRequiredViewAsType, whose description string is used in the error
 * when a view is missing. unbind may run only once per binding: it drops the stored target, so a
 * second call throws IllegalStateException.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.TextViewBorder;

public class FlowerCommentRecordRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; it becomes null once unbind has run.
   */
  private FlowerCommentRecordRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public FlowerCommentRecordRecyclerViewAdapter$ViewHolder_ViewBinding(FlowerCommentRecordRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required and cast to the given class, so a row layout lacking one of these
    // ids, or holding a view of another type, fails here at construction.
    target.avater = Utils.findRequiredViewAsType(source, R.id.fcr_avater, "field 'avater'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.fcr_teacher_name, "field 'teacherName'", TextView.class);
    target.flowerNumber = Utils.findRequiredViewAsType(source, R.id.fcr_flower_number, "field 'flowerNumber'", TextView.class);
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.fcr_record_time, "field 'recordTime'", TextView.class);
    target.recordTag = Utils.findRequiredViewAsType(source, R.id.fcr_record_tag, "field 'recordTag'", TextViewBorder.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.fcr_comment, "field 'tvComment'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowerCommentRecordRecyclerViewAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping the row's views reachable after unbind.
    target.avater = null;
    target.teacherName = null;
    target.flowerNumber = null;
    target.recordTime = null;
    target.recordTag = null;
    target.tvComment = null;
    target.topLayout = null;
  }
}
