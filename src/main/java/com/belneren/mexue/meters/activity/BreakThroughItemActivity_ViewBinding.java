/*
 * Connects BreakThroughItemActivity's four annotated view fields to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails if an id is missing or has the wrong type.
 */
package com.belneren.mexue.meters.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class BreakThroughItemActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BreakThroughItemActivity target;

  @UiThread
  public BreakThroughItemActivity_ViewBinding(BreakThroughItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakThroughItemActivity_ViewBinding(BreakThroughItemActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView1 = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'listView1'", ListView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", Button.class);
  }

  @Override
  public void unbind() {
    BreakThroughItemActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView1 = null;
    target.imageView1 = null;
    target.textView1 = null;
    target.btnReload = null;

    // The base binding is released after this class's own fields.
    super.unbind();
  }
}
