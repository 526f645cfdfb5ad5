/*
 * Connects RegisterSuccessActivity's bound fields to its layout and sends clicks on the submit
 * button and the call link to target.onClick through debouncing listeners. The constructor finds
 * each required view under source, and unbind clears the fields and listeners once, throwing on a
 * second call.
 */
package com.belneren.mexue.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class RegisterSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it is set to null in unbind, so a second unbind throws.
   */
  private RegisterSuccessActivity target;

  /**
   * Kept only so unbind can detach the submit button's listener.
   */
  private View submitView;

  /**
   * Kept only so unbind can detach the call link's listener.
   */
  private View callBtnView;

  @UiThread
  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ver_submit is both a field and a click source, so its view is found once, cast to Button and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.ver_submit, "field 'ver_submit' and method 'onClick'");
    target.ver_submit = Utils.castView(view, R.id.ver_submit, "field 'ver_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // contentView is only displayed and gets no click listener.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_btn, "field 'callBtn' and method 'onClick'");
    target.callBtn = Utils.castView(view, R.id.call_btn, "field 'callBtn'", TextView.class);
    callBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSuccessActivity target = this.target;
    // Fails fast if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ver_submit = null;
    target.contentView = null;
    target.callBtn = null;

    // Listeners are removed before the references are dropped, so these views no longer forward
    // clicks to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    callBtnView.setOnClickListener(null);
    callBtnView = null;

    super.unbind();
  }
}
