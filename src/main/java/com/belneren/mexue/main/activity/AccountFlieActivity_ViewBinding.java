/*
 * Attaches AccountFlieActivity's views and click handling. The constructor looks up each required
 * view by id in the source tree, casts it to its field's type and assigns it. It also gives three
 * clickable views a DebouncingOnClickListener that forwards to target.onClick. unbind reverses
 * this by clearing the fields and listeners, and it can succeed only once. The one-argument
 * constructor uses the window's decor view as the source, so the layout must already be set.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class AccountFlieActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountFlieActivity target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners. progre_stop
   * has no field on the activity, so this is its only stored reference.
   */
  private View openFileView;

  private View progressStopView;

  private View downAgainView;

  @UiThread
  public AccountFlieActivity_ViewBinding(AccountFlieActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountFlieActivity_ViewBinding(final AccountFlieActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.acc_file_name, "field 'mFileNameView'", TextView.class);
    target.mFileStyleView = Utils.findRequiredViewAsType(source, R.id.acc_file_style, "field 'mFileStyleView'", ImageView.class);
    target.mProBar = Utils.findRequiredViewAsType(source, R.id.acc_file_pro, "field 'mProBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.acc_open_file, "field 'mOpenFile' and method 'onClick'");
    target.mOpenFile = Utils.castView(view, R.id.acc_open_file, "field 'mOpenFile'", TextView.class);
    openFileView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOpenFileExpan = Utils.findRequiredViewAsType(source, R.id.acc_open_file_expain, "field 'mOpenFileExpan'", TextView.class);
    target.mFileAdd = Utils.findRequiredViewAsType(source, R.id.pro_rel, "field 'mFileAdd'", RelativeLayout.class);
    target.mContLin = Utils.findRequiredView(source, R.id.contant_lin, "field 'mContLin'");
    target.mOpenFileAdd = Utils.findRequiredViewAsType(source, R.id.acc_file_add, "field 'mOpenFileAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.progre_stop, "method 'onClick'");
    progressStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_again, "method 'onClick'");
    downAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountFlieActivity target = this.target;
    // target is nulled before anything else, so a second call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileNameView = null;
    target.mFileStyleView = null;
    target.mProBar = null;
    target.mOpenFile = null;
    target.mOpenFileExpan = null;
    target.mFileAdd = null;
    target.mContLin = null;
    target.mOpenFileAdd = null;

    // Listeners are removed as well as fields, so the views no longer hold a reference back to the
    // activity through the anonymous listeners.
    openFileView.setOnClickListener(null);
    openFileView = null;
    progressStopView.setOnClickListener(null);
    progressStopView = null;
    downAgainView.setOnClickListener(null);
    downAgainView = null;

    super.unbind();
  }
}
