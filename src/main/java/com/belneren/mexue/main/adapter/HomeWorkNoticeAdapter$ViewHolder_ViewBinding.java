/*
 * Connects a homework notice row's layout to HomeWorkNoticeAdapter.ViewHolder as a ButterKnife
 * Unbinder. The constructor looks up each child view of the row by id and stores it in the
 * matching holder field. unbind() later clears those same fields. unbind() works only once per
 * binding, because the first call drops the stored holder.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class HomeWorkNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this object filled. It becomes null in unbind(), and that null is how
   * a second unbind() is detected.
   */
  private HomeWorkNoticeAdapter.ViewHolder target;

  @UiThread
  public HomeWorkNoticeAdapter$ViewHolder_ViewBinding(HomeWorkNoticeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing from source
    // or the view has another class, so the inflated row must contain all fifteen ids below.
    target.imagePhoto = Utils.findRequiredViewAsType(source, R.id.hwni_photo, "field 'imagePhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.hwni_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.hwni_time, "field 'tvTime'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.hwni_project_name, "field 'tvProjectName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.hwni_content, "field 'tvContent'", TextView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detailView'", TextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.hwni_selected_all_content, "field 'tvSelectAll'", TextView.class);
    target.mediaRecyclerView = Utils.findRequiredViewAsType(source, R.id.hwni_media_recyclerview, "field 'mediaRecyclerView'", RecyclerView.class);
    target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.hwni_picture_recyclerView, "field 'pictureRecyclerView'", RecyclerView.class);
    target.accouLayout = Utils.findRequiredViewAsType(source, R.id.accou_background, "field 'accouLayout'", LinearLayout.class);
    target.accountNum = Utils.findRequiredViewAsType(source, R.id.hwni_account_num, "field 'accountNum'", TextView.class);
    target.fileRecyclerView = Utils.findRequiredViewAsType(source, R.id.hwni_file_recyclerview, "field 'fileRecyclerView'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.hwni_submit, "field 'btnSubmit'", Button.class);
    target.checkMyHomeWorkBtn = Utils.findRequiredViewAsType(source, R.id.hwni_checking_my_homework, "field 'checkMyHomeWorkBtn'", Button.class);
    // imaginaryLine is looked up without a type check because its field is declared as a plain
    // View.
    target.imaginaryLine = Utils.findRequiredView(source, R.id.imaginary_line, "field 'imaginaryLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkNoticeAdapter.ViewHolder target = this.target;
    // The stored holder is cleared before its fields, so any second call fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the row's views once the binding is
    // no longer used.
    target.imagePhoto = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvProjectName = null;
    target.tvContent = null;
    target.detailView = null;
    target.tvSelectAll = null;
    target.mediaRecyclerView = null;
    target.pictureRecyclerView = null;
    target.accouLayout = null;
    target.accountNum = null;
    target.fileRecyclerView = null;
    target.btnSubmit = null;
    target.checkMyHomeWorkBtn = null;
    target.imaginaryLine = null;
  }
}
