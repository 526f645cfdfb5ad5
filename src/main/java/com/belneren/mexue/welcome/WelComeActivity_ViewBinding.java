/*
 * Connects eight views of the splash layout to WelComeActivity.onClick through debounced listeners
 * and keeps a reference to each so unbind can detach them. Every id is required, so construction
 * must follow setContentView; unbind clears the listeners and fields once and rejects a second
 * call.
 */
package com.belneren.mexue.welcome;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class WelComeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WelComeActivity target;

  /**
   * Each view field exists so unbind can remove the listener set on it.
   */
  private View backView;

  private View rightBtn1;

  private View rightBtn2;

  private View rightBtn3;

  private View descTextView;

  private View menuButton;

  private View titleView;

  private View leftDescText;

  @UiThread
  public WelComeActivity_ViewBinding(WelComeActivity target) {
    // Searches for the bound ids from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelComeActivity_ViewBinding(WelComeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws when the id is absent from the layout; the quoted text describes the binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
    // Every listener forwards the clicked view to target.onClick, which tells views apart by id;
    // the debouncing base class drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn1, "method 'onClick'");
    rightBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn2, "method 'onClick'");
    rightBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn3, "method 'onClick'");
    rightBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.desc_textView, "method 'onClick'");
    descTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_menu, "method 'onClick'");
    menuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_view, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_desc_text, "method 'onClick'");
    leftDescText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WelComeActivity target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener means later clicks no longer call into the released activity.
    backView.setOnClickListener(null);
    backView = null;
    rightBtn1.setOnClickListener(null);
    rightBtn1 = null;
    rightBtn2.setOnClickListener(null);
    rightBtn2 = null;
    rightBtn3.setOnClickListener(null);
    rightBtn3 = null;
    descTextView.setOnClickListener(null);
    descTextView = null;
    menuButton.setOnClickListener(null);
    menuButton = null;
    titleView.setOnClickListener(null);
    titleView = null;
    leftDescText.setOnClickListener(null);
    leftDescText = null;

    // The base binding clears its own state last.
    super.unbind();
  }
}
