/*
 * Connects a ContactItemAdapter.ViewHolder to its row views. The constructor looks up the avatar,
 * name and checkbox by id in the source view and stores them in the holder. unbind clears them
 * again.
 */
package com.belneren.mexue.messages.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.messages.weiget.EaseImageView;

public class ContactItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactItemAdapter.ViewHolder target;

  @UiThread
  public ContactItemAdapter$ViewHolder_ViewBinding(ContactItemAdapter.ViewHolder target, View source
      ) {
    this.target = target;

    // Lookups are required: if the inflated layout lacks one of these ids, or holds it as another
    // view class, construction throws.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", EaseImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactItemAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.checkbox = null;
  }
}
