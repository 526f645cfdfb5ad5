/*
 * Fills GrowthListVideoView's two annotated fields with views looked up by id in a source view,
 * and nulls them again on unbind. The one-argument constructor searches the view itself. The
 * lookup fails if an id is missing or its view is not of the expected class.
 */
package com.belneren.mexue.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class GrowthListVideoView_ViewBinding implements Unbinder {
  private GrowthListVideoView target;

  @UiThread
  public GrowthListVideoView_ViewBinding(GrowthListVideoView target) {
    this(target, target);
  }

  @UiThread
  public GrowthListVideoView_ViewBinding(GrowthListVideoView target, View source) {
    this.target = target;

    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", RelativeLayout.class);
    target.videoLogoView = Utils.findRequiredViewAsType(source, R.id.video_logo, "field 'videoLogoView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthListVideoView target = this.target;
    // unbind can run only once, because target is cleared here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoContainer = null;
    target.videoLogoView = null;
  }
}
