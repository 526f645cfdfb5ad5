/*
 * Binds StudentParentAccountActivity's welcome, school, class, headmaster and class-number views,
 * along with its submit button, to the activity's fields by resource id. Clicks on the button
 * reach the activity's onClick through a debouncing listener. The constructor fills the fields and
 * keeps the button view. unbind later clears every field, detaches that listener, and may run only
 * once per binding.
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

public class StudentParentAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentParentAccountActivity target;

  private View submitView;

  @UiThread
  public StudentParentAccountActivity_ViewBinding(StudentParentAccountActivity target) {
    // Binds against the window's decor view, so this form only works after the activity has set
    // its content view; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentParentAccountActivity_ViewBinding(final StudentParentAccountActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWwlcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWwlcome'", TextView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.top_icon_layout, "field 'iconLayout'", RelativeLayout.class);
    target.schoolNameView = Utils.findRequiredViewAsType(source, R.id.stu_par_schoolname, "field 'schoolNameView'", TextView.class);
    target.classNameView = Utils.findRequiredViewAsType(source, R.id.stu_par_classname, "field 'classNameView'", TextView.class);
    target.headmasterNameView = Utils.findRequiredViewAsType(source, R.id.stu_par_headmastername, "field 'headmasterNameView'", TextView.class);
    target.classNumTv = Utils.findRequiredViewAsType(source, R.id.tv_class_num, "field 'classNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ver_submit, "field 'reg_submit' and method 'onClick'");
    target.reg_submit = Utils.castView(view, R.id.ver_submit, "field 'reg_submit'", Button.class);
    // The button is kept here because unbind nulls target.reg_submit before it detaches the
    // listener, and still needs a handle on the view.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StudentParentAccountActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWwlcome = null;
    target.iconLayout = null;
    target.schoolNameView = null;
    target.classNameView = null;
    target.headmasterNameView = null;
    target.classNumTv = null;
    target.reg_submit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
