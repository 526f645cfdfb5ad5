/*
 * Looks up AddSchoolActivity's five views under the given root and assigns them to the activity's
 * fields. Taps on the commit button are routed through a debouncing listener to the activity's
 * onClick. The one-argument constructor binds against the window's decor view. Every lookup is
 * required, so a layout without one of these ids fails at bind time. unbind nulls each field and
 * removes the listener, and a second call throws.
 */
package com.belneren.mexue.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.CleanEditText;

public class AddSchoolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddSchoolActivity target;

  /**
   * Kept so that unbind can detach the listener it set.
   */
  private View commitButtonView;

  @UiThread
  public AddSchoolActivity_ViewBinding(AddSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSchoolActivity_ViewBinding(final AddSchoolActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWelcom = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcom'", TextView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.top_icon_layout, "field 'iconLayout'", RelativeLayout.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameEdit'", CleanEditText.class);
    target.schoolNameEdit = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolNameEdit'", CleanEditText.class);
    // The commit button is both the commitBtn field and the onClick source.
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
    commitButtonView = view;
    // Rapid repeat taps are dropped before reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddSchoolActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWelcom = null;
    target.iconLayout = null;
    target.userNameEdit = null;
    target.schoolNameEdit = null;
    target.commitBtn = null;

    // Removes the listener so the button no longer calls the released activity.
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;

    super.unbind();
  }
}
