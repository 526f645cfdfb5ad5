/*
 * Fills the nine view fields of PrimaryGrowthTeacherHeaderView.ViewHolder with views found by id
 * under source, and clears them again on unbind. Utils.findRequiredViewAsType throws if an id is
 * missing from the layout or its view has another type, and it names the quoted field in the
 * message. So layout ids and field types must stay in step with the @BindView annotations. unbind
 * may run only once, and afterwards every field is null.
 */
package com.belneren.mexue.growth.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class PrimaryGrowthTeacherHeaderView$ViewHolder_ViewBinding implements Unbinder {
  private PrimaryGrowthTeacherHeaderView.ViewHolder viewHolder;

  /**
   * Must run on the UI thread; target is kept only so that unbind can later null its fields.
   */
  @UiThread
  public PrimaryGrowthTeacherHeaderView$ViewHolder_ViewBinding(PrimaryGrowthTeacherHeaderView.ViewHolder target, View source) {
    this.viewHolder = target;

    target.ivGrowupAvater = Utils.findRequiredViewAsType(source, R.id.iv_growup_avater, "field 'ivGrowupAvater'", ImageView.class);
    target.tvGrowupName = Utils.findRequiredViewAsType(source, R.id.tv_growup_name, "field 'tvGrowupName'", TextView.class);
    target.tvGrowupMiliNumber = Utils.findRequiredViewAsType(source, R.id.tv_growup_mili_number, "field 'tvGrowupMiliNumber'", TextView.class);
    target.tvGrowupMiliArrow = Utils.findRequiredViewAsType(source, R.id.tv_growup_mili_arrow, "field 'tvGrowupMiliArrow'", TextView.class);
    target.llGrowupMili = Utils.findRequiredViewAsType(source, R.id.ll_growup_mili, "field 'llGrowupMili'", LinearLayout.class);
    target.rlPrimaryInfo = Utils.findRequiredViewAsType(source, R.id.rl_primary_info, "field 'rlPrimaryInfo'", RelativeLayout.class);
    target.tvCameraIcon = Utils.findRequiredViewAsType(source, R.id.tv_camera_icon, "field 'tvCameraIcon'", TextView.class);
    target.llCameraMore = Utils.findRequiredViewAsType(source, R.id.ll_camera_more, "field 'llCameraMore'", LinearLayout.class);
    target.primaryCameraTop = Utils.findRequiredViewAsType(source, R.id.primary_camera_top, "field 'primaryCameraTop'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the holder's fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The reference is read and then cleared before the fields are nulled, so a second call sees
    // null and throws instead of clearing twice.
    PrimaryGrowthTeacherHeaderView.ViewHolder target = viewHolder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    viewHolder = null;

    target.ivGrowupAvater = null;
    target.tvGrowupName = null;
    target.tvGrowupMiliNumber = null;
    target.tvGrowupMiliArrow = null;
    target.llGrowupMili = null;
    target.rlPrimaryInfo = null;
    target.tvCameraIcon = null;
    target.llCameraMore = null;
    target.primaryCameraTop = null;
  }
}
