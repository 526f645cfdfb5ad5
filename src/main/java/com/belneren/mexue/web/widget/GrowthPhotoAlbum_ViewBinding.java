/*
 * Binds GrowthPhotoAlbum's annotated fields to views found under a source view and routes clicks
 * on top_layout to the activity's onClick, on top of the base activity bindings. The one-argument
 * constructor uses the window's decor view as the source. unbind nulls those fields and removes
 * the click listener, so the activity is not held by its views, and may run only once.
 */
package com.belneren.mexue.web.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GrowthPhotoAlbum_ViewBinding extends BaseActivity_ViewBinding {
  private GrowthPhotoAlbum target;

  private View topLayoutView;

  @UiThread
  public GrowthPhotoAlbum_ViewBinding(GrowthPhotoAlbum target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowthPhotoAlbum_ViewBinding(final GrowthPhotoAlbum target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if top_layout is missing; the text names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout' and method 'onClick'");
    target.topLayout = Utils.castView(view, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    topLayoutView = view;
    // ButterKnife's debouncing listener drops quick repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.photoTitleView = Utils.findRequiredViewAsType(source, R.id.growth_photo_title, "field 'photoTitleView'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", RelativeLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.image_grid, "field 'frameLayout'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_album_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GrowthPhotoAlbum target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.photoTitleView = null;
    target.noData = null;
    target.frameLayout = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;

    // The view is kept in a field so its click listener can be removed here after the target
    // fields are cleared.
    topLayoutView.setOnClickListener(null);
    topLayoutView = null;

    super.unbind();
  }
}
