/*
 * Connects AddClassActivity's annotated fields to views found under a root view and routes taps on
 * the next button to the activity's onClick. The one-argument constructor uses the window's decor
 * view as that root. Each lookup is required, so a missing id fails while binding instead of
 * leaving a null field. unbind clears every field and the listener, and it may run only once.
 */
package com.belneren.mexue.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class AddClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddClassActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View nextButtonView;

  @UiThread
  public AddClassActivity_ViewBinding(AddClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClassActivity_ViewBinding(final AddClassActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWwlcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWwlcome'", TextView.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.top_icon_layout, "field 'iconLayout'", RelativeLayout.class);
    target.input_code = Utils.findRequiredViewAsType(source, R.id.add_class_input_code, "field 'input_code'", EditText.class);
    // One view serves as both the reg_submit field and the click source.
    view = Utils.findRequiredView(source, R.id.add_class_next, "field 'reg_submit' and method 'onClick'");
    target.reg_submit = Utils.castView(view, R.id.add_class_next, "field 'reg_submit'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.add_class_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    AddClassActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWwlcome = null;
    target.iconLayout = null;
    target.input_code = null;
    target.reg_submit = null;
    target.tvHint = null;

    // Detaches the listener so the view no longer calls back into the activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
