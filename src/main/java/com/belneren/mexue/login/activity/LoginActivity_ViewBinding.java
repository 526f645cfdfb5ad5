/*
 * Connects a login screen's widgets to fields of LoginActivity and sends clicks on eight of them
 * to its single onClick method. The two-argument constructor looks up each view by resource ID
 * under a root view, casts it to the declared widget type and stores it on the activity. Views
 * that also take clicks are kept in private fields here as well. unbind undoes this once: it
 * clears the activity's fields, detaches each stored click listener and then lets the base binding
 * release its own state.
 */
package com.belneren.mexue.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.CleanEditText;
import com.belneren.mexue.widget.CleanEditTextNormal;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * Each view* field holds a clickable view only so that unbind can detach its listener later; the
   * activity's own field for the same view is cleared separately.
   */
  private View viewLogin;

  private View viewLayout;

  private View viewForgetPwd;

  private View viewNotLogin;

  private View viewNewRegister;

  private View viewCloseEye;

  private View viewUsePwdBtn;

  private View viewGetCodeBtn;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so every ID bound below must exist
    // somewhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base binding runs first, so its own fields are bound before this class binds the login
    // widgets.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description when the ID is absent, so a layout lacking
    // any of these IDs cannot be bound; the found view is then cast, stored and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.login_login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login_login, "field 'login'", Button.class);
    viewLogin = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to onClick, which
    // tells the views apart by their ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only need a field reference use the combined find-and-cast call and get no
    // listener.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.login_user_name, "field 'user_name'", CleanEditText.class);
    target.user_password = Utils.findRequiredViewAsType(source, R.id.login_user_password, "field 'user_password'", CleanEditTextNormal.class);
    view = Utils.findRequiredView(source, R.id.li_inner, "field 'Layout' and method 'onClick'");
    target.Layout = Utils.castView(view, R.id.li_inner, "field 'Layout'", RelativeLayout.class);
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onClick'");
    target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.note_login, "field 'notLogin' and method 'onClick'");
    target.notLogin = Utils.castView(view, R.id.note_login, "field 'notLogin'", TextView.class);
    viewNotLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_register, "field 'newRegister' and method 'onClick'");
    target.newRegister = Utils.castView(view, R.id.new_register, "field 'newRegister'", TextView.class);
    viewNewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_show_hidden_pwd, "field 'closeEye' and method 'onClick'");
    target.closeEye = Utils.castView(view, R.id.imv_show_hidden_pwd, "field 'closeEye'", ImageView.class);
    viewCloseEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_pwd_btn, "field 'usePwdBtn' and method 'onClick'");
    target.usePwdBtn = Utils.castView(view, R.id.use_pwd_btn, "field 'usePwdBtn'", TextView.class);
    viewUsePwdBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These five views get field references only; the get-code button below is the last clickable
    // view.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.tvWelcom = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcom'", TextView.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", RelativeLayout.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.pwd_layout, "field 'pwdLayout'", RelativeLayout.class);
    target.verificationCodeEdit = Utils.findRequiredViewAsType(source, R.id.login_verification_code, "field 'verificationCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'getCodeBtn'", TextView.class);
    viewGetCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call and checked here before
    // any other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field releases the activity's references to the widgets once the
    // binding is gone.
    target.login = null;
    target.user_name = null;
    target.user_password = null;
    target.Layout = null;
    target.logoIv = null;
    target.forgetPwd = null;
    target.notLogin = null;
    target.newRegister = null;
    target.closeEye = null;
    target.usePwdBtn = null;
    target.bottomLayout = null;
    target.tvWelcom = null;
    target.codeLayout = null;
    target.pwdLayout = null;
    target.verificationCodeEdit = null;
    target.getCodeBtn = null;

    // Listeners are removed through the stored views, because the activity's fields were already
    // nulled just above.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewNotLogin.setOnClickListener(null);
    viewNotLogin = null;
    viewNewRegister.setOnClickListener(null);
    viewNewRegister = null;
    viewCloseEye.setOnClickListener(null);
    viewCloseEye = null;
    viewUsePwdBtn.setOnClickListener(null);
    viewUsePwdBtn = null;
    viewGetCodeBtn.setOnClickListener(null);
    viewGetCodeBtn = null;

    // The base binding is released last, after this class has cleared everything it bound.
    super.unbind();
  }
}
