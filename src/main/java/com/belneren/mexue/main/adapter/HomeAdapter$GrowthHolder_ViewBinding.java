/*
 * Fills a GrowthHolder's view fields from its inflated row and clears them again later. The
 * constructor finds each required child of source by id, casts it to the field's declared type and
 * stores it on the holder. unbind() nulls those same fields. The binding keeps a reference to the
 * holder only between the constructor and the first unbind(). A second unbind() finds target
 * already null and throws. Each lookup is a required one, and its description string names the
 * field, so a layout without one of these ids fails here, while the holder is being built.
 */
package com.belneren.mexue.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;
import com.belneren.mexue.widget.GrowthListVideoView;
import com.belneren.mexue.widget.MexueUrlTextView;
import com.belneren.mexue.widget.NoScrollGridView;
import com.belneren.mexue.widget.NoScrollListView;

public class HomeAdapter$GrowthHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and nulled in unbind(), which relies on that
   * null state to detect a repeated unbind.
   */
  private HomeAdapter.GrowthHolder target;

  @UiThread
  public HomeAdapter$GrowthHolder_ViewBinding(HomeAdapter.GrowthHolder target, View source) {
    this.target = target;

    // Every id below must exist in the row layout, with a view of the stated class. The first one
    // missing or of the wrong class ends the constructor with an error naming that field.
    target.growthItemContainer = Utils.findRequiredViewAsType(source, R.id.growth_item, "field 'growthItemContainer'", LinearLayout.class);
    target.userLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogoView'", ImageView.class);
    target.teacherType = Utils.findRequiredViewAsType(source, R.id.teacher_type, "field 'teacherType'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TextView.class);
    target.sendTimeView = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'sendTimeView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", MexueUrlTextView.class);
    target.jurisdictionPrivateLogoView = Utils.findRequiredViewAsType(source, R.id.jurisdiction_private_logo, "field 'jurisdictionPrivateLogoView'", ImageView.class);
    target.jurisdictionView = Utils.findRequiredViewAsType(source, R.id.jurisdiction_view, "field 'jurisdictionView'", TextView.class);
    target.praiseContainerView = Utils.findRequiredViewAsType(source, R.id.praise_container, "field 'praiseContainerView'", LinearLayout.class);
    target.praiseLogoView = Utils.findRequiredViewAsType(source, R.id.praise_logo, "field 'praiseLogoView'", ImageView.class);
    target.praiseCountView = Utils.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCountView'", TextView.class);
    target.commentContainerView = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainerView'", LinearLayout.class);
    target.commentLogoView = Utils.findRequiredViewAsType(source, R.id.comment_logo, "field 'commentLogoView'", ImageView.class);
    target.commentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCountView'", TextView.class);
    target.reportLogoView = Utils.findRequiredViewAsType(source, R.id.report_view, "field 'reportLogoView'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", GrowthListVideoView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.pic_gridview, "field 'gridView'", NoScrollGridView.class);
    target.commentListContainer = Utils.findRequiredViewAsType(source, R.id.comment_list_container, "field 'commentListContainer'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.comment_listview, "field 'listView'", NoScrollListView.class);
    target.commentTotal = Utils.findRequiredViewAsType(source, R.id.comment_total, "field 'commentTotal'", TextView.class);
    // bottomLine is declared as a plain View on the holder, so it is found without any cast.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.GrowthHolder target = this.target;
    // The local copy lets this.target be dropped before the holder's fields are cleared. Its null
    // check makes a second unbind() fail loudly rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the holder no longer
    // references the row's views.
    target.growthItemContainer = null;
    target.userLogoView = null;
    target.teacherType = null;
    target.userNameView = null;
    target.tagView = null;
    target.sendTimeView = null;
    target.typeView = null;
    target.contentView = null;
    target.jurisdictionPrivateLogoView = null;
    target.jurisdictionView = null;
    target.praiseContainerView = null;
    target.praiseLogoView = null;
    target.praiseCountView = null;
    target.commentContainerView = null;
    target.commentLogoView = null;
    target.commentCountView = null;
    target.reportLogoView = null;
    target.videoView = null;
    target.gridView = null;
    target.commentListContainer = null;
    target.listView = null;
    target.commentTotal = null;
    target.bottomLine = null;
  }
}
