/*
 * Binds the image view of one notice-image grid cell and releases it again. The constructor finds
 * the required view in the item layout and stores it on the holder, and unbind clears it.
 */
package com.belneren.mexue.messages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class NoticeInfoActivity$NoticeImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeInfoActivity.NoticeImgAdapter.ViewHolder target;

  @UiThread
  public NoticeInfoActivity$NoticeImgAdapter$ViewHolder_ViewBinding(NoticeInfoActivity.NoticeImgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeInfoActivity.NoticeImgAdapter.ViewHolder target = this.target;
    // Clearing target first makes unbind one-shot, so a repeated call throws instead of nulling a
    // stale holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNotice = null;
  }
}
