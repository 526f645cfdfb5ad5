/*
 * Connects VideoScanActivity's grid and empty-view fields to the views in its layout, and sets
 * them back to null on unbind.
 */
package com.belneren.mexue.growth.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity_ViewBinding;

public class VideoScanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoScanActivity target;

  @UiThread
  public VideoScanActivity_ViewBinding(VideoScanActivity target) {
    // With no root given, views are looked up from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoScanActivity_ViewBinding(VideoScanActivity target, View source) {
    super(target, source);

    this.target = target;

    target.gridVideo = Utils.findRequiredViewAsType(source, R.id.main_gridVideo, "field 'gridVideo'", GridView.class);
    target.view = Utils.findRequiredView(source, R.id.empty_view, "field 'view'");
  }

  @Override
  public void unbind() {
    VideoScanActivity target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridVideo = null;
    target.view = null;

    super.unbind();
  }
}
