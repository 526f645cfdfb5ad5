/*
 * Connects the register screen's widgets to fields of RegisterActivity and sends clicks on four of
 * them to its onClick method. The constructor looks up each view by ID under a root view, casts it
 * and stores it on the activity, also keeping the clickable ones here. unbind clears the
 * activity's fields, detaches those listeners and then releases the base binding.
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
import com.belneren.mexue.widget.CleanEditText;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  /**
   * The four view fields exist only so unbind can remove their click listeners.
   */
  private View viewGetCode;

  private View viewCallPhone;

  private View viewSubmit;

  private View viewPrivacyProtocol;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view serves as the lookup root, so every ID must be somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.ver_input_phone, "field 'edit_phone'", CleanEditText.class);
    target.tvWwlcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWwlcome'", TextView.class);
    // A missing ID makes findRequiredView fail with this description; the found view becomes a
    // field and also gets a debounced listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.ver_get_code, "field 'btn_getCode' and method 'onClick'");
    target.btn_getCode = Utils.castView(view, R.id.ver_get_code, "field 'btn_getCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The code input and phone input are field-only bindings; their text watchers are added by the
    // activity itself.
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.register_verification_code, "field 'edit_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ver_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.ver_submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'callPhoneTv' and method 'onClick'");
    target.callPhoneTv = Utils.castView(view, R.id.tv_call_phone, "field 'callPhoneTv'", TextView.class);
    viewCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verification_code_protocol, "field 'tvPrivacyProtocol' and method 'onClick'");
    target.tvPrivacyProtocol = Utils.castView(view, R.id.tv_verification_code_protocol, "field 'tvPrivacyProtocol'", TextView.class);
    viewPrivacyProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind a second time throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.tvWwlcome = null;
    target.btn_getCode = null;
    target.edit_code = null;
    target.submit = null;
    target.callPhoneTv = null;
    target.tvPrivacyProtocol = null;

    // Listeners are detached through the stored views because the activity's fields were nulled
    // just above.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewPrivacyProtocol.setOnClickListener(null);
    viewPrivacyProtocol = null;

    // The base binding is released only after this class has cleared its own bindings.
    super.unbind();
  }
}
