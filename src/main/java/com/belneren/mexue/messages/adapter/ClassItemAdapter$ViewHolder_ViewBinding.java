/*
 * Connects a ClassItemAdapter.ViewHolder to its row views. The constructor finds each view by id
 * in the source view and stores it in the matching holder field. unbind later clears those fields
 * and the link to the holder.
 */
package com.belneren.mexue.messages.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.messages.weiget.EaseImageView;

public class ClassItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassItemAdapter.ViewHolder target;

  @UiThread
  public ClassItemAdapter$ViewHolder_ViewBinding(ClassItemAdapter.ViewHolder target, View source
      ) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, with the quoted
    // field name in the message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", EaseImageView.class);
    target.avatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'avatarContainer'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.listIteaseLayout = Utils.findRequiredViewAsType(source, R.id.list_itease_layout, "field 'listIteaseLayout'", RelativeLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassItemAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.avatarContainer = null;
    target.name = null;
    target.listIteaseLayout = null;
    target.checkbox = null;
  }
}
