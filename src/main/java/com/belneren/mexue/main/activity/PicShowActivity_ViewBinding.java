/*
 * Looks up PicShowActivity's four annotated views in its layout and routes taps on the circle
 * container to its onClick. unbind nulls the fields and detaches the listener, and it may run only
 * once per binding.
 */
package com.belneren.mexue.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.belneren.mexue.widget.picshowview.CustomViewPager;

public class PicShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PicShowActivity target;

  private View circleContainerView;

  @UiThread
  public PicShowActivity_ViewBinding(PicShowActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicShowActivity_ViewBinding(final PicShowActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    // The container is fetched as a plain View first, so one reference can be cast into the field,
    // given the listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.circle_container, "field 'circleContainer' and method 'onClick'");
    target.circleContainer = Utils.castView(view, R.id.circle_container, "field 'circleContainer'", LinearLayout.class);
    circleContainerView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of clicks does not send
    // several collect requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.circleLogoView = Utils.findRequiredViewAsType(source, R.id.circle_logo, "field 'circleLogoView'", ImageView.class);
    target.circleTextView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'circleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PicShowActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.circleContainer = null;
    target.circleLogoView = null;
    target.circleTextView = null;

    // Removing the listener stops the container from keeping a reference to the activity through
    // the click callback.
    circleContainerView.setOnClickListener(null);
    circleContainerView = null;

    super.unbind();
  }
}
