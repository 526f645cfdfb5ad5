/*
 * Fills HomeLeftView's three annotated fields with views found by id in a source view, and clears
 * them on unbind. The one-argument constructor searches the view itself. A missing id, or a view
 * of the wrong class, makes the lookup fail.
 */
package com.belneren.mexue.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class HomeLeftView_ViewBinding implements Unbinder {
  private HomeLeftView target;

  @UiThread
  public HomeLeftView_ViewBinding(HomeLeftView target) {
    this(target, target);
  }

  @UiThread
  public HomeLeftView_ViewBinding(HomeLeftView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    // emptyView is a plain View field, so this lookup checks only that the id exists, not its
    // class.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.addChildBtn = Utils.findRequiredViewAsType(source, R.id.add_child_btn, "field 'addChildBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLeftView target = this.target;
    // unbind can run only once, because target is nulled here and a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.emptyView = null;
    target.addChildBtn = null;
  }
}
