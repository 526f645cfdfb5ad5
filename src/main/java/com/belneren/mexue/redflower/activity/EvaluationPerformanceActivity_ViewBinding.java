/*
 * Binds the evaluation screen's views to the fields of EvaluationPerformanceActivity and routes
 * taps on the send button to its onClick through a debouncing listener. unbind reverses this,
 * nulling every bound field and detaching the click listener.
 */
package com.belneren.mexue.redflower.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.NoScrollGridView;

public class EvaluationPerformanceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EvaluationPerformanceActivity target;

  private View viewSendBtn;

  @UiThread
  public EvaluationPerformanceActivity_ViewBinding(EvaluationPerformanceActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationPerformanceActivity_ViewBinding(final EvaluationPerformanceActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is absent from the layout or the view
    // is not of the given type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mScrollView'", ScrollView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", NoScrollGridView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
    target.inputNumView = Utils.findRequiredViewAsType(source, R.id.input_num_view, "field 'inputNumView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    // Kept so unbind can detach the listener from the same view.
    viewSendBtn = view;
    // The debouncing listener drops repeat taps arriving before the next frame, which keeps a
    // double tap from sending twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    target.emptyLogoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'emptyLogoView'", ImageView.class);
    target.emptyTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'emptyTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluationPerformanceActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.userLogo = null;
    target.userName = null;
    target.mGridView = null;
    target.editText = null;
    target.inputNumView = null;
    target.sendBtn = null;
    target.emptyContainer = null;
    target.emptyLogoView = null;
    target.emptyTitleView = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    viewSendBtn.setOnClickListener(null);
    viewSendBtn = null;

    super.unbind();
  }
}
