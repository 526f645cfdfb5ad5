/*
 * Wires the twelve view fields of TopicDetailHeader.ViewHolder1 to views found by id under a
 * source view, and clears them again on unbind. The constructor does every lookup at once. A
 * layout that lacks any of these ids therefore fails when the binding is built, not later when a
 * field is used. unbind may run only once, because it uses the held target as its sign that the
 * bindings are still live.
 */
package com.belneren.mexue.topic.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class TopicDetailHeader$ViewHolder1_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private TopicDetailHeader.ViewHolder1 target;

  @UiThread
  public TopicDetailHeader$ViewHolder1_ViewBinding(TopicDetailHeader.ViewHolder1 target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing under source or the view is
    // not of the given class. The quoted text names the field in that message.
    target.ivImg1242 = Utils.findRequiredViewAsType(source, R.id.iv_img1242, "field 'ivImg1242'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.ivImg696 = Utils.findRequiredViewAsType(source, R.id.iv_img696, "field 'ivImg696'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvCreateUser = Utils.findRequiredViewAsType(source, R.id.tv_create_user, "field 'tvCreateUser'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_viewCount, "field 'tvViewCount'", TextView.class);
    target.tvPartakeCount = Utils.findRequiredViewAsType(source, R.id.tv_partakeCount, "field 'tvPartakeCount'", TextView.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailHeader.ViewHolder1 target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from keeping the views reachable through its
    // fields.
    target.ivImg1242 = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.flTitle = null;
    target.ivImg696 = null;
    target.tvTitle2 = null;
    target.tvCreateUser = null;
    target.tvViewCount = null;
    target.tvPartakeCount = null;
    target.topContainer = null;
    target.tvContent = null;
  }
}
