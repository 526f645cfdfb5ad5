/*
 * Binds the views of a PublishVideoView from a source view: it finds the container, logo, delete
 * and start views by id and assigns them to the target's fields. Container and delete clicks both
 * go to the target's single onClick through debounced listeners. unbind nulls those fields and
 * detaches the listeners, and can run only once.
 */
package com.belneren.mexue.widget.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.RoundImageView;

public class PublishVideoView_ViewBinding implements Unbinder {
  private PublishVideoView target;

  private View videoContainerView;
  private View videoDeleteView;

  @UiThread
  public PublishVideoView_ViewBinding(PublishVideoView target) {
    // The target view is also the root searched for child ids.
    this(target, target);
  }

  @UiThread
  public PublishVideoView_ViewBinding(final PublishVideoView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the field and method so
    // that error points at the binding.
    view = Utils.findRequiredView(source, R.id.video_container, "field 'videoContainer' and method 'onClick'");
    target.videoContainer = Utils.castView(view, R.id.video_container, "field 'videoContainer'", RelativeLayout.class);
    videoContainerView = view;
    // The debounced listener drops a rapid repeat tap, so one tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoLogoView = Utils.findRequiredViewAsType(source, R.id.video_logo, "field 'videoLogoView'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.video_delete, "field 'videoDeleteView' and method 'onClick'");
    target.videoDeleteView = Utils.castView(view, R.id.video_delete, "field 'videoDeleteView'", ImageView.class);
    // This reference is kept so unbind can detach the listener after the target's field is nulled.
    videoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.video_start_btn, "field 'startBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoView target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoContainer = null;
    target.videoLogoView = null;
    target.videoDeleteView = null;
    target.startBtn = null;

    // The listeners are removed because each anonymous listener holds the target.
    videoContainerView.setOnClickListener(null);
    videoContainerView = null;
    videoDeleteView.setOnClickListener(null);
    videoDeleteView = null;
  }
}
