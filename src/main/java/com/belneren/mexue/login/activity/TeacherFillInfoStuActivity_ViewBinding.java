/*
 * Binds TeacherFillInfoStuActivity's welcome text, try-use button, icon layout, name inputs,
 * birthday text, gender radios, relation text and submit button to the activity's fields by
 * resource id. Clicks on the birthday text, the submit button and the select_identity view each go
 * through a DebouncingOnClickListener to the activity's single onClick, which tells them apart by
 * view id. Those three views are kept here so unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.belneren.mexue.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class TeacherFillInfoStuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherFillInfoStuActivity target;

  private View birthdayView;

  private View selectIdentityView;

  private View submitView;

  @UiThread
  public TeacherFillInfoStuActivity_ViewBinding(TeacherFillInfoStuActivity target) {
    // Binds against the window's decor view, so the activity must have set its content view first,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherFillInfoStuActivity_ViewBinding(final TeacherFillInfoStuActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWelcom = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcom'", TextView.class);
    target.tryUseBtn = Utils.findRequiredViewAsType(source, R.id.try_use_btn, "field 'tryUseBtn'", Button.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.top_icon_layout, "field 'iconLayout'", RelativeLayout.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.fill_info_Name, "field 'nameEdit'", EditText.class);
    target.childNameEdit = Utils.findRequiredViewAsType(source, R.id.fill_info_stu_childName, "field 'childNameEdit'", EditText.class);
    // Found once and used twice: cast into birthdayTv and given the click listener.
    view = Utils.findRequiredView(source, R.id.fill_info_stu_birthday, "field 'birthdayTv' and method 'onClick'");
    target.birthdayTv = Utils.castView(view, R.id.fill_info_stu_birthday, "field 'birthdayTv'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.boyRadio = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'boyRadio'", RadioButton.class);
    target.girlRadio = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'girlRadio'", RadioButton.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fill_info_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.fill_info_submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // select_identity has no field in the activity and is found only for its listener;
    // selectIdentityView is unbind's only handle on it.
    view = Utils.findRequiredView(source, R.id.select_identity, "method 'onClick'");
    selectIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherFillInfoStuActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWelcom = null;
    target.tryUseBtn = null;
    target.iconLayout = null;
    target.nameEdit = null;
    target.childNameEdit = null;
    target.birthdayTv = null;
    target.boyRadio = null;
    target.girlRadio = null;
    target.tvIdentity = null;
    target.submit = null;

    // Listeners are detached after the fields are nulled, then super.unbind clears what the base
    // binding set.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    selectIdentityView.setOnClickListener(null);
    selectIdentityView = null;

    super.unbind();
  }
}
