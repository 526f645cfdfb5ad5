/*
 * Fills the four view fields of PrimaryHomePageHeaderView.ViewHolder with views found by id under
 * source, and clears them on unbind. A missing id or a mismatched type makes
 * findRequiredViewAsType throw and name the field. unbind works once and then throws
 * IllegalStateException, because it clears its own reference first.
 */
package com.belneren.mexue.growth.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class PrimaryHomePageHeaderView$ViewHolder_ViewBinding implements Unbinder {
  private PrimaryHomePageHeaderView.ViewHolder viewHolder;

  /**
   * Must run on the UI thread; target is kept so that unbind can null its fields later.
   */
  @UiThread
  public PrimaryHomePageHeaderView$ViewHolder_ViewBinding(PrimaryHomePageHeaderView.ViewHolder target,
      View source) {
    this.viewHolder = target;

    target.ivGrowupAvater = Utils.findRequiredViewAsType(source, R.id.iv_growup_avater, "field 'ivGrowupAvater'", ImageView.class);
    target.tvGrowupName = Utils.findRequiredViewAsType(source, R.id.tv_growup_name, "field 'tvGrowupName'", TextView.class);
    target.tvGrowupClassname = Utils.findRequiredViewAsType(source, R.id.tv_growup_classname, "field 'tvGrowupClassname'", TextView.class);
    target.tvGrowupSchoolname = Utils.findRequiredViewAsType(source, R.id.tv_growup_schoolname, "field 'tvGrowupSchoolname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing viewHolder before the fields are nulled is what makes a second unbind throw.
    PrimaryHomePageHeaderView.ViewHolder target = viewHolder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    viewHolder = null;

    target.ivGrowupAvater = null;
    target.tvGrowupName = null;
    target.tvGrowupClassname = null;
    target.tvGrowupSchoolname = null;
  }
}
