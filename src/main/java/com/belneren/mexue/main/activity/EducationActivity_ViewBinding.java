/*
 * Finds EducationActivity's tab layout and fragment container by id under a root view and stores
 * them in its fields. unbind clears both, and it throws if called a second time.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.tablayout.CommonTabLayout;

public class EducationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EducationActivity target;

  @UiThread
  public EducationActivity_ViewBinding(EducationActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationActivity_ViewBinding(EducationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.onlineCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.online_commonTabLayout, "field 'onlineCommonTabLayout'", CommonTabLayout.class);
    target.onlineFramelayout = Utils.findRequiredViewAsType(source, R.id.online_framelayout, "field 'onlineFramelayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EducationActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineCommonTabLayout = null;
    target.onlineFramelayout = null;

    super.unbind();
  }
}
