/*
 * Binds the seven views of an EaseChatFeedbackRow.ViewHolder by id from a source view and later
 * clears them. The constructor looks each id up under source and casts it to the field's type.
 * unbind nulls every field and drops the holder, so each binding can be unbound once.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.messages.weiget.EaseImageView;

public class EaseChatFeedbackRow$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private EaseChatFeedbackRow.ViewHolder viewHolder;

  @UiThread
  public EaseChatFeedbackRow$ViewHolder_ViewBinding(EaseChatFeedbackRow.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;

    // findRequiredViewAsType throws, naming the field, if the id is missing under source or has
    // another type, so every layout used with this holder must contain all seven ids.
    viewHolder.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    viewHolder.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", EaseImageView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    viewHolder.teacherComment = Utils.findRequiredViewAsType(source, R.id.teacher_comment, "field 'teacherComment'", TextView.class);
    viewHolder.tvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'tvChatcontent'", TextView.class);
    viewHolder.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EaseChatFeedbackRow.ViewHolder viewHolder = this.viewHolder;
    // A second unbind finds the reference already cleared and throws instead of doing nothing.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.timestamp = null;
    viewHolder.ivUserhead = null;
    viewHolder.title = null;
    viewHolder.time = null;
    viewHolder.teacherComment = null;
    viewHolder.tvChatcontent = null;
    viewHolder.bubble = null;
  }
}
