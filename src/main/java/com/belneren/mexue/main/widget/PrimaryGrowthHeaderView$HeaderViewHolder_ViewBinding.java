/*
 * Binds the header's views to the holder's fields and clears them again. The constructor looks up
 * each view by id inside the inflated layout and stores it on the holder. unbind() hands the
 * fields back as null and then refuses a second call, so the binder works for exactly one bind and
 * one unbind.
 */
package com.belneren.mexue.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class PrimaryGrowthHeaderView$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It stays set until unbind(), and null afterwards marks the bindings as
   * cleared.
   */
  private PrimaryGrowthHeaderView.HeaderViewHolder target;

  @UiThread
  public PrimaryGrowthHeaderView$HeaderViewHolder_ViewBinding(PrimaryGrowthHeaderView.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. If the id is
    // missing or the view has another type, the lookup throws, and the quoted field name appears
    // in that error.
    target.ivGrowupAvater = Utils.findRequiredViewAsType(source, R.id.iv_growup_avater, "field 'ivGrowupAvater'", ImageView.class);
    target.tvGrowupName = Utils.findRequiredViewAsType(source, R.id.tv_growup_name, "field 'tvGrowupName'", TextView.class);
    target.tvGrowupClassname = Utils.findRequiredViewAsType(source, R.id.tv_growup_classname, "field 'tvGrowupClassname'", TextView.class);
    target.tvGrowupSchoolname = Utils.findRequiredViewAsType(source, R.id.tv_growup_schoolname, "field 'tvGrowupSchoolname'", TextView.class);
    target.ivGrowthTimeRed = Utils.findRequiredViewAsType(source, R.id.iv_growth_time_red, "field 'ivGrowthTimeRed'", ImageView.class);
    target.llGrowthStartTime = Utils.findRequiredViewAsType(source, R.id.ll_growth_start_time, "field 'llGrowthStartTime'", LinearLayout.class);
    target.tvGrowthStartCount = Utils.findRequiredViewAsType(source, R.id.tv_growth_start_count, "field 'tvGrowthStartCount'", TextView.class);
    target.tvGrowupMiliNumber = Utils.findRequiredViewAsType(source, R.id.tv_growup_mili_number, "field 'tvGrowupMiliNumber'", TextView.class);
    target.tvGrowupRecordNumber = Utils.findRequiredViewAsType(source, R.id.tv_growup_record_number, "field 'tvGrowupRecordNumber'", TextView.class);
    target.rlGrowupRecord = Utils.findRequiredViewAsType(source, R.id.rl_growup_record, "field 'rlGrowupRecord'", ConstraintLayout.class);
    target.tvGrowupReportNumber = Utils.findRequiredViewAsType(source, R.id.tv_growup_report_number, "field 'tvGrowupReportNumber'", TextView.class);
    target.rlGrowupReport = Utils.findRequiredViewAsType(source, R.id.rl_growup_report, "field 'rlGrowupReport'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrimaryGrowthHeaderView.HeaderViewHolder target = this.target;
    // A second unbind() fails fast here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a retry after any failure below
    // still reports the bindings as cleared.
    this.target = null;

    target.ivGrowupAvater = null;
    target.tvGrowupName = null;
    target.tvGrowupClassname = null;
    target.tvGrowupSchoolname = null;
    target.ivGrowthTimeRed = null;
    target.llGrowthStartTime = null;
    target.tvGrowthStartCount = null;
    target.tvGrowupMiliNumber = null;
    target.tvGrowupRecordNumber = null;
    target.rlGrowupRecord = null;
    target.tvGrowupReportNumber = null;
    target.rlGrowupReport = null;
  }
}
