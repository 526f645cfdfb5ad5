/*
 * Binds the logo and title views of a RedFlowerListAdapter.EmptyViewHolder from its inflated
 * layout. Neither view gets a listener, so unbind only clears the two fields and the target, and
 * it throws if called a second time.
 */
package com.belneren.mexue.redflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

/**
 * * 此代码由ButterKnife自动生成
 **/
public class RedFlowerListAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private RedFlowerListAdapter.EmptyViewHolder target;

  @UiThread
  public RedFlowerListAdapter$EmptyViewHolder_ViewBinding(RedFlowerListAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming the quoted field if the id is absent or the view is not of the
    // expected class.
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedFlowerListAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoView = null;
    target.titleView = null;
  }
}
