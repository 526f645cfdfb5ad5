/*
 * Binds the three views of a library row into the holder's fields, looking each one up by id in
 * the row view, and clears them again on unbind. The constructor fills the fields. unbind may run
 * only once after it, because a second call finds target null and throws.
 */
package com.belneren.mexue.languagesumming.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class ReadingLibraryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadingLibraryAdapter.ViewHolder target;

  @UiThread
  public ReadingLibraryAdapter$ViewHolder_ViewBinding(ReadingLibraryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, when the holder
    // is created, rather than on first use.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.library_title, "field 'titleView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.library_name, "field 'nameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingLibraryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.titleView = null;
    target.nameView = null;
  }
}
