/*
 * Connects NoticeListFileAdapter.ViewHolder to a file row's icon, size, name and container views,
 * looked up by id in the row. unbind breaks the link and clears all four fields.
 */
package com.belneren.mexue.messages.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class NoticeListFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeListFileAdapter.ViewHolder target;

  @UiThread
  public NoticeListFileAdapter$ViewHolder_ViewBinding(NoticeListFileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each field is required, so the file row layout must provide all four ids with matching view
    // classes. Otherwise this constructor throws an exception naming the field.
    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileDownRelate = Utils.findRequiredViewAsType(source, R.id.file_down_relate, "field 'fileDownRelate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListFileAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: null means the holder is already unbound, and a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileIcon = null;
    target.fileSize = null;
    target.fileName = null;
    target.fileDownRelate = null;
  }
}
