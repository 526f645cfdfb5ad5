/*
 * Butter Knife binding for GrowthDetailHeader. The constructor looks up seventeen views by id in a
 * source view, checks each one's type and stores it in the header's matching field. unbind nulls
 * the same seventeen fields.
 */
package com.belneren.mexue.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class GrowthDetailHeader_ViewBinding implements Unbinder {
  /**
   * Header being bound; null once unbind has run.
   */
  private GrowthDetailHeader target;

  @UiThread
  public GrowthDetailHeader_ViewBinding(GrowthDetailHeader target) {
    // The header is used as its own view tree to search.
    this(target, target);
  }

  @UiThread
  public GrowthDetailHeader_ViewBinding(GrowthDetailHeader target, View source) {
    this.target = target;

    // Any missing id, or a view of another type, makes the lookup throw with the field name in the
    // message, so the layout must hold all seventeen ids.
    target.userLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogoView'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.userClassView = Utils.findRequiredViewAsType(source, R.id.class_view, "field 'userClassView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", ImageView.class);
    // Must be a MexueUrlTextView, since setData calls its topic and activity link setters.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", MexueUrlTextView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", RelativeLayout.class);
    target.videoLogoView = Utils.findRequiredViewAsType(source, R.id.video_logo, "field 'videoLogoView'", ImageView.class);
    target.videoStartBtn = Utils.findRequiredViewAsType(source, R.id.video_start_btn, "field 'videoStartBtn'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", NoScrollGridView.class);
    target.sendTimeView = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTimeView'", TextView.class);
    target.praiseContainerView = Utils.findRequiredViewAsType(source, R.id.praise_container, "field 'praiseContainerView'", LinearLayout.class);
    target.praiseLogoView = Utils.findRequiredViewAsType(source, R.id.praise_logo, "field 'praiseLogoView'", ImageView.class);
    target.praiseCountView = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCountView'", TextView.class);
    target.commentContainerView = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainerView'", LinearLayout.class);
    target.commentLogoView = Utils.findRequiredViewAsType(source, R.id.comment_logo, "field 'commentLogoView'", ImageView.class);
    target.commentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCountView'", TextView.class);
    target.teacherType = Utils.findRequiredViewAsType(source, R.id.teacher_type, "field 'teacherType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthDetailHeader target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, header methods that touch these fields throw NullPointerException, so unbind
    // only once the view is no longer used.
    target.userLogoView = null;
    target.userNameView = null;
    target.userClassView = null;
    target.typeView = null;
    target.contentView = null;
    target.videoContainer = null;
    target.videoLogoView = null;
    target.videoStartBtn = null;
    target.mGridView = null;
    target.sendTimeView = null;
    target.praiseContainerView = null;
    target.praiseLogoView = null;
    target.praiseCountView = null;
    target.commentContainerView = null;
    target.commentLogoView = null;
    target.commentCountView = null;
    target.teacherType = null;
  }
}
