/*
 * Connects UserInfoOtherActivity to its layout. It stores the title container, the list and the
 * edit button in the activity's fields and routes edit-button taps to onViewClicked. unbind
 * reverses each step, clearing the fields and the click listener before the base binding unbinds.
 */
package com.belneren.mexue.growth.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class UserInfoOtherActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserInfoOtherActivity target;

  private View growthEditBtnView;

  @UiThread
  public UserInfoOtherActivity_ViewBinding(UserInfoOtherActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoOtherActivity_ViewBinding(final UserInfoOtherActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.growthTitleContainer = Utils.findRequiredViewAsType(source, R.id.growth_title_container, "field 'growthTitleContainer'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", XRecyclerView.class);
    // The edit button is looked up once and used twice: it is cast into the growthEditBtn field
    // and also kept in growthEditBtnView, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.growth_edit_btn, "field 'growthEditBtn' and method 'onViewClicked'");
    target.growthEditBtn = Utils.castView(view, R.id.growth_edit_btn, "field 'growthEditBtn'", ImageView.class);
    growthEditBtnView = view;
    // The debouncing listener from the binding library ignores a tap that comes right after
    // another, so a double tap cannot open two screens from onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoOtherActivity target = this.target;
    // A second unbind throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.growthTitleContainer = null;
    target.recycleView = null;
    target.growthEditBtn = null;

    // The listener is removed as well, because it holds the activity and would otherwise keep
    // calling onViewClicked after unbinding.
    growthEditBtnView.setOnClickListener(null);
    growthEditBtnView = null;

    super.unbind();
  }
}
