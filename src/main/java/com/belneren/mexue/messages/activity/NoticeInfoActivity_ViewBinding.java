/*
 * Wires the nine views of the notice detail screen into NoticeInfoActivity and clears them again
 * on unbind. Each lookup is required, so a missing or wrongly typed view in the content layout
 * throws at bind time instead of leaving a null field to fail later.
 */
package com.belneren.mexue.messages.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class NoticeInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeInfoActivity target;

  @UiThread
  public NoticeInfoActivity_ViewBinding(NoticeInfoActivity target) {
    // Looks views up from the window's decor view, so binding must happen after setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeInfoActivity_ViewBinding(NoticeInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.accountNum = Utils.findRequiredViewAsType(source, R.id.account_num, "field 'accountNum'", TextView.class);
    target.accountList = Utils.findRequiredViewAsType(source, R.id.account_list, "field 'accountList'", RecyclerView.class);
    target.accouBackground = Utils.findRequiredViewAsType(source, R.id.accou_background, "field 'accouBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoticeInfoActivity target = this.target;
    // Nulling target before the fields makes a second unbind throw IllegalStateException rather
    // than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rvImg = null;
    target.ivHead = null;
    target.tvSend = null;
    target.accountNum = null;
    target.accountList = null;
    target.accouBackground = null;

    // This class's fields are cleared before super.unbind, the reverse of the order used when
    // binding.
    super.unbind();
  }
}
