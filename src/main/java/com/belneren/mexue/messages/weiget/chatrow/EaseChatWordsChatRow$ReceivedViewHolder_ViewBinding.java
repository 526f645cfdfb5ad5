/*
 * Connects the eight views of a received words row to the fields of
 * EaseChatWordsChatRow.ReceivedViewHolder and later detaches them. The constructor runs on the UI
 * thread with a source view that must contain every id, and unbind() may be called only once.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class EaseChatWordsChatRow$ReceivedViewHolder_ViewBinding implements Unbinder {
  private EaseChatWordsChatRow.ReceivedViewHolder target;

  @UiThread
  public EaseChatWordsChatRow$ReceivedViewHolder_ViewBinding(
      EaseChatWordsChatRow.ReceivedViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when an id is
    // missing or the view has another type, so a layout lacking any of these ids fails here.
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", ImageView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", LinearLayout.class);
    target.tvRecove = Utils.findRequiredViewAsType(source, R.id.tv_recove, "field 'tvRecove'", TextView.class);
    target.relateMess = Utils.findRequiredViewAsType(source, R.id.relate_mess, "field 'relateMess'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EaseChatWordsChatRow.ReceivedViewHolder target = this.target;
    // A second unbind() fails here; the reference is dropped before the fields so the holder no
    // longer keeps the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timestamp = null;
    target.ivUserhead = null;
    target.ivMedal = null;
    target.content = null;
    target.image = null;
    target.bubble = null;
    target.tvRecove = null;
    target.relateMess = null;
  }
}
