/*
 * Connects VerifyMobileActivity to its layout for ButterKnife. The constructor looks up each bound
 * view by id, and the findRequired calls take a description string that names the field or method
 * for their error. The three clickable views send their clicks to target.onClick through
 * DebouncingOnClickListener. unbind nulls the fields and listeners and may run only once.
 */
package com.belneren.mexue.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class VerifyMobileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VerifyMobileActivity target;

  private View viewGetCode;

  private View viewSubmit;

  private View viewCallPhone;

  @UiThread
  public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target) {
    // With no view given, the window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWwlcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWwlcome'", TextView.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.avm_phone_number, "field 'edit_phone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.avm_code, "field 'editCode'", EditText.class);
    // One lookup serves both the getCode field and the click listener; the view is kept in
    // viewGetCode so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ver_get_code, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.ver_get_code, "field 'getCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ver_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.ver_submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_call_phone has no field, only a listener, so this view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyMobileActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWwlcome = null;
    target.edit_phone = null;
    target.editCode = null;
    target.getCode = null;
    target.submit = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;

    super.unbind();
  }
}
