/*
 * Connects the thirteen views of a sent words row, including the status, ack, delivered and
 * progress views, to the fields of EaseChatWordsChatRow.ViewHolder, and clears them on unbind().
 * ButterKnife.bind in the holder's constructor finds this class by the nested class's binary name
 * plus _ViewBinding, which is why the name contains $.
 */
package com.belneren.mexue.messages.weiget.chatrow;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class EaseChatWordsChatRow$ViewHolder_ViewBinding implements Unbinder {
  private EaseChatWordsChatRow.ViewHolder target;

  /**
   * Runs during ViewHolder construction, before any status method reads these fields.
   */
  @UiThread
  public EaseChatWordsChatRow$ViewHolder_ViewBinding(EaseChatWordsChatRow.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is absent or the view
    // has another type, so hx_row_send_work must carry all thirteen ids.
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", ImageView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.tvSendPeizhi = Utils.findRequiredViewAsType(source, R.id.tv_send_peizhi, "field 'tvSendPeizhi'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", LinearLayout.class);
    target.msgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'msgStatus'", ImageView.class);
    target.tvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'tvAck'", TextView.class);
    target.tvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'tvDelivered'", TextView.class);
    target.pbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'pbSending'", ProgressBar.class);
    target.relateMess = Utils.findRequiredViewAsType(source, R.id.relate_mess, "field 'relateMess'", RelativeLayout.class);
    target.tvRecove = Utils.findRequiredViewAsType(source, R.id.tv_recove, "field 'tvRecove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EaseChatWordsChatRow.ViewHolder target = this.target;
    // Guards against unbinding twice; the target is dropped first, then every field is nulled so
    // the holder stops referencing the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timestamp = null;
    target.ivUserhead = null;
    target.ivMedal = null;
    target.tvSendPeizhi = null;
    target.image = null;
    target.content = null;
    target.bubble = null;
    target.msgStatus = null;
    target.tvAck = null;
    target.tvDelivered = null;
    target.pbSending = null;
    target.relateMess = null;
    target.tvRecove = null;
  }
}
