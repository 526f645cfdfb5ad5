/*
 * Binds the HandCopyWorkInfoHeader views by id and routes clicks on the type, logo and delete
 * views to its onClick, keeping those three views so that unbind can detach their listeners and
 * drop every reference.
 */
package com.belneren.mexue.web.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class HandCopyWorkInfoHeader_ViewBinding implements Unbinder {
  private HandCopyWorkInfoHeader target;

  /**
   * Kept only so that unbind can remove the click listeners again.
   */
  private View workTypeClickTarget;
  private View logoClickTarget;
  private View deleteClickTarget;

  @UiThread
  public HandCopyWorkInfoHeader_ViewBinding(HandCopyWorkInfoHeader target) {
    // With one argument, the header itself is the view searched for its children.
    this(target, target);
  }

  @UiThread
  public HandCopyWorkInfoHeader_ViewBinding(final HandCopyWorkInfoHeader target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if an id is missing or the view has another type, naming the field
    // in the error.
    target.worksDescContainer = Utils.findRequiredViewAsType(source, R.id.entry_works_desc, "field 'worksDescContainer'", TextView.class);
    target.worksTitleContainer = Utils.findRequiredViewAsType(source, R.id.works_title_container, "field 'worksTitleContainer'", LinearLayout.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.works_title_edit, "field 'nameEdit'", EditText.class);
    target.nameShow = Utils.findRequiredViewAsType(source, R.id.works_title_show, "field 'nameShow'", TextView.class);
    target.worksTypeContainer = Utils.findRequiredViewAsType(source, R.id.works_type_container, "field 'worksTypeContainer'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the cast field and the clicked
    // view are the same object.
    view = Utils.findRequiredView(source, R.id.works_type, "field 'workTypeView' and method 'onClick'");
    target.workTypeView = Utils.castView(view, R.id.works_type, "field 'workTypeView'", TextView.class);
    workTypeClickTarget = view;
    // A debouncing listener drops a second click that comes before the first is handled, so one
    // tap cannot run an action twice. All three views call the same onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo, "field 'workLogoView' and method 'onClick'");
    target.workLogoView = Utils.castView(view, R.id.logo, "field 'workLogoView'", ImageView.class);
    logoClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", ImageView.class);
    deleteClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HandCopyWorkInfoHeader target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.worksDescContainer = null;
    target.worksTitleContainer = null;
    target.nameEdit = null;
    target.nameShow = null;
    target.worksTypeContainer = null;
    target.workTypeView = null;
    target.workLogoView = null;
    target.deleteBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the header.
    workTypeClickTarget.setOnClickListener(null);
    workTypeClickTarget = null;
    logoClickTarget.setOnClickListener(null);
    logoClickTarget = null;
    deleteClickTarget.setOnClickListener(null);
    deleteClickTarget = null;
  }
}
