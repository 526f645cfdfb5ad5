/*
 * Connects RegisterSetPwdActivity's bound fields and its onClick handler to the views of the
 * layout. The constructor finds each required view under source and stores it in the activity. It
 * gives the eye icon, the submit button and the call-phone view a debouncing listener that
 * forwards to target.onClick. unbind reverses all of this and may run only once per binding.
 */
package com.belneren.mexue.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.CleanEditTextNormal;

public class RegisterSetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private RegisterSetPwdActivity target;

  /**
   * These three views are kept only so that unbind can remove their click listeners; the
   * call-phone view has no field in the activity.
   */
  private View showHiddenPwdView;

  private View registerConfigView;

  private View callPhoneView;

  @UiThread
  public RegisterSetPwdActivity_ViewBinding(RegisterSetPwdActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSetPwdActivity_ViewBinding(final RegisterSetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If an id is missing, findRequiredViewAsType throws with the quoted field description, so a
    // layout without one of these ids fails at bind time.
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.ver_input_pwd, "field 'pwdEdit'", CleanEditTextNormal.class);
    view = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd, "field 'showHiddenImv' and method 'onClick'");
    target.showHiddenImv = Utils.castView(view, R.id.imv_show_hidden_pwd, "field 'showHiddenImv'", ImageView.class);
    showHiddenPwdView = view;
    // A debouncing listener drops a repeat click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_config, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = Utils.castView(view, R.id.register_config, "field 'registerBtn'", Button.class);
    registerConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvWwlcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWwlcome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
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
    RegisterSetPwdActivity target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEdit = null;
    target.showHiddenImv = null;
    target.registerBtn = null;
    target.tvWwlcome = null;

    // Each listener is removed before the reference is dropped, so these views stop calling back
    // into the finished activity.
    showHiddenPwdView.setOnClickListener(null);
    showHiddenPwdView = null;
    registerConfigView.setOnClickListener(null);
    registerConfigView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;

    // The superclass bindings are cleared last, after this class's own.
    super.unbind();
  }
}
