/*
 * Wires the four views of one ChangeSchoolAdapter row into its ViewHolder. The constructor finds
 * each view by id under source and assigns the matching field, and unbind() nulls those fields and
 * releases the holder. btChangeSchoolChoose is the field the holder's constructor attaches its
 * click listener to.
 */
package com.belneren.mexue.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ChangeSchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeSchoolAdapter.ViewHolder target;

  @UiThread
  public ChangeSchoolAdapter$ViewHolder_ViewBinding(ChangeSchoolAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw when the row is created.
    target.ivChangeSchoolIcon = Utils.findRequiredViewAsType(source, R.id.iv_change_school_icon, "field 'ivChangeSchoolIcon'", ImageView.class);
    target.tvChangeSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_change_school_name, "field 'tvChangeSchoolName'", TextView.class);
    target.tvChangeSchoolDetail = Utils.findRequiredViewAsType(source, R.id.tv_change_school_detail, "field 'tvChangeSchoolDetail'", TextView.class);
    target.btChangeSchoolChoose = Utils.findRequiredViewAsType(source, R.id.bt_change_school_choose, "field 'btChangeSchoolChoose'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSchoolAdapter.ViewHolder target = this.target;
    // A second unbind() throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChangeSchoolIcon = null;
    target.tvChangeSchoolName = null;
    target.tvChangeSchoolDetail = null;
    target.btChangeSchoolChoose = null;
  }
}
