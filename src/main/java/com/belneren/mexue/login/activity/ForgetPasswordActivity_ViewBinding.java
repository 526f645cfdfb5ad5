/*
 * Connects ForgetPasswordActivity to its layout: it finds each annotated view by id, casts it,
 * stores it in the matching field and wires the four clickable views to the activity's onClick.
 * unbind undoes all of this and may run only once. It must run on the UI thread, after the
 * activity's content view is set, since lookup starts at the given root view.
 */
package com.belneren.mexue.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.CleanEditText;
import com.belneren.mexue.widget.CleanEditTextNormal;

public class ForgetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind, which nulls it; a second unbind then throws.
   */
  private ForgetPasswordActivity target;

  /**
   * The four click views are kept so unbind can detach their listeners.
   */
  private View getCodeView;
  private View showHiddenView;
  private View submitView;
  private View callPhoneView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvWwlcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWwlcome'", TextView.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.forget_input_phone, "field 'edit_phone'", CleanEditText.class);
    View view;
    // Required lookup: a missing id fails at once with a message naming the field and method,
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.forget_get_code, "field 'btn_getCode' and method 'onClick'");
    target.btn_getCode = Utils.castView(view, R.id.forget_get_code, "field 'btn_getCode'", TextView.class);
    getCodeView = view;
    // The debouncing listener collapses rapid repeated taps into one call to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.forget_verification_code, "field 'edit_code'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.forget_input_pwd, "field 'pwdEdit'", CleanEditTextNormal.class);
    view = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd, "field 'showHiddenImv' and method 'onClick'");
    target.showHiddenImv = Utils.castView(view, R.id.imv_show_hidden_pwd, "field 'showHiddenImv'", ImageView.class);
    showHiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.forget_submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'callPhoneTv' and method 'onClick'");
    target.callPhoneTv = Utils.castView(view, R.id.tv_call_phone, "field 'callPhoneTv'", TextView.class);
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Bindings may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWwlcome = null;
    target.edit_phone = null;
    target.btn_getCode = null;
    target.edit_code = null;
    target.pwdEdit = null;
    target.showHiddenImv = null;
    target.submit = null;
    target.callPhoneTv = null;

    // Listeners are detached as well as fields nulled so the views stop holding references back to
    // the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    showHiddenView.setOnClickListener(null);
    showHiddenView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
