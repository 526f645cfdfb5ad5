/*
 * Looks up the five views of a VoiceRecyclerViewAdapter.ViewHolder (the clickable voice layout,
 * duration text, playing image, loading image and delete button) and stores them in the holder's
 * fields. unbind clears all five fields and the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class VoiceRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoiceRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public VoiceRecyclerViewAdapter$ViewHolder_ViewBinding(VoiceRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", RelativeLayout.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.media_view, "field 'mediaView'", TextView.class);
    target.mediaImage = Utils.findRequiredViewAsType(source, R.id.media_image, "field 'mediaImage'", ImageView.class);
    // The media_loading view goes into the field named loading. setupItem later casts its drawable
    // to AnimationDrawable.
    target.loading = Utils.findRequiredViewAsType(source, R.id.media_loading, "field 'loading'", ImageView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.media_delete_btn, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceLayout = null;
    target.mediaView = null;
    target.mediaImage = null;
    target.loading = null;
    target.deleteBtn = null;
  }
}
