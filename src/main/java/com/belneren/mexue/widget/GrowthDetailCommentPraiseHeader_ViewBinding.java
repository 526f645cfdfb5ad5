/*
 * Butter Knife binding that fills the comment/praise header's four view fields by looking up their
 * ids in a source view, and clears them again in unbind.
 */
package com.belneren.mexue.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

public class GrowthDetailCommentPraiseHeader_ViewBinding implements Unbinder {
  private GrowthDetailCommentPraiseHeader target;

  @UiThread
  public GrowthDetailCommentPraiseHeader_ViewBinding(GrowthDetailCommentPraiseHeader target) {
    // The header is used as its own view tree to search.
    this(target, target);
  }

  @UiThread
  public GrowthDetailCommentPraiseHeader_ViewBinding(GrowthDetailCommentPraiseHeader target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has a different type.
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainer'", LinearLayout.class);
    target.commentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count_view, "field 'commentCountView'", TextView.class);
    target.praiseContainer = Utils.findRequiredViewAsType(source, R.id.praise_container, "field 'praiseContainer'", LinearLayout.class);
    target.praiseCountView = Utils.findRequiredViewAsType(source, R.id.praise_count_view, "field 'praiseCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowthDetailCommentPraiseHeader target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentContainer = null;
    target.commentCountView = null;
    target.praiseContainer = null;
    target.praiseCountView = null;
  }
}
