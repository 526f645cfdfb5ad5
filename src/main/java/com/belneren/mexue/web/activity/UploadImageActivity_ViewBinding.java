/*
 * Connects UploadImageActivity's header image and submit button to its fields and routes both
 * views' clicks to its onClick. The constructor looks up each view, casts it into the target's
 * field and installs a debouncing listener. unbind reverses this, clearing the fields and
 * listeners before calling the base binding's unbind.
 */
package com.belneren.mexue.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class UploadImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UploadImageActivity mTarget;

  /**
   * Kept so unbind can detach the listener after the target's fields are cleared.
   */
  private View mHeaderViewClickTarget;

  private View mSubmitClickTarget;

  @UiThread
  public UploadImageActivity_ViewBinding(UploadImageActivity target) {
    // Without an explicit root, views are looked up from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadImageActivity_ViewBinding(final UploadImageActivity target, View source) {
    super(target, source);

    this.mTarget = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names what needed the
    // view.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'mHeaderView' and method 'onClick'");
    target.mHeaderView = Utils.castView(view, R.id.iv_header, "field 'mHeaderView'", ImageView.class);
    mHeaderViewClickTarget = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.btn_submit, "field 'mSubmit'", Button.class);
    mSubmitClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadImageActivity target = this.mTarget;
    // A second unbind fails with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mHeaderView = null;
    target.mSubmit = null;

    // The listeners are detached so the views no longer hold a reference to the target activity.
    mHeaderViewClickTarget.setOnClickListener(null);
    mHeaderViewClickTarget = null;
    mSubmitClickTarget.setOnClickListener(null);
    mSubmitClickTarget = null;

    super.unbind();
  }
}
