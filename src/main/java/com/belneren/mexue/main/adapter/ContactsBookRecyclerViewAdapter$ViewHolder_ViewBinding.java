/*
 * Binds a ContactsBookRecyclerViewAdapter.ViewHolder to its list row. It stores the logo image,
 * title label and time label found by id, and clears them again in unbind.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ContactsBookRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsBookRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public ContactsBookRecyclerViewAdapter$ViewHolder_ViewBinding(ContactsBookRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the inflated row and match the stated class; otherwise construction
    // fails, naming the quoted field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.pscb_image, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pscb_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.pscb_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsBookRecyclerViewAdapter.ViewHolder target = this.target;
    // unbind may run once per binding; the nulled target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.time = null;
  }
}
