/*
 * Wires a RedFlowerListAdapter.ViewHolder to its inflated row. The constructor finds each
 * annotated view in source and stores it on the holder. The item container and the thank, share
 * and feedback buttons get debouncing listeners that all call the holder's single onClick, which
 * tells them apart by view id. Those four views are also held here so unbind can detach their
 * listeners after clearing the holder's fields. unbind is valid once; a second call throws because
 * target is already null.
 */
package com.belneren.mexue.redflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belneren.mexue.R;

/**
 * * 此代码由ButterKnife自动生成
 **/
public class RedFlowerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also guards against a repeated unbind.
   */
  private RedFlowerListAdapter.ViewHolder target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View itemContainerView;
  private View thankTeacherBtnView;
  private View shareBtnView;
  private View feedBackBtnView;

  @UiThread
  public RedFlowerListAdapter$ViewHolder_ViewBinding(final RedFlowerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // then cast, so the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.item_container, "field 'itemContainer' and method 'onClick'");
    target.itemContainer = Utils.castView(view, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
    itemContainerView = view;
    // All four listeners forward the tapped view to the same onClick, and the debouncing base
    // suppresses clicks that follow each other too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views get no listener; findRequiredViewAsType throws an exception naming the
    // quoted field if the id is missing or the class does not match.
    target.userLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogoView'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.typeLogoView = Utils.findRequiredViewAsType(source, R.id.type_logo, "field 'typeLogoView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeView'", TextView.class);
    // Fields typed as plain View need no cast, so findRequiredView is enough.
    target.typeLineView = Utils.findRequiredView(source, R.id.type_line, "field 'typeLineView'");
    target.thankTeacherContainer = Utils.findRequiredViewAsType(source, R.id.thank_teacher_container, "field 'thankTeacherContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.thank_teacher_btn, "field 'thankTeacherBtn' and method 'onClick'");
    target.thankTeacherBtn = Utils.castView(view, R.id.thank_teacher_btn, "field 'thankTeacherBtn'", TextView.class);
    thankTeacherBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", TextView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_btn, "field 'feedBackBtn' and method 'onClick'");
    target.feedBackBtn = Utils.castView(view, R.id.feed_back_btn, "field 'feedBackBtn'", TextView.class);
    feedBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.managerLineView = Utils.findRequiredView(source, R.id.manager_line_view, "field 'managerLineView'");
    target.topLineView = Utils.findRequiredView(source, R.id.top_view, "field 'topLineView'");
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RedFlowerListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind throw.
    this.target = null;

    target.itemContainer = null;
    target.userLogoView = null;
    target.userNameView = null;
    target.typeLogoView = null;
    target.contentView = null;
    target.timeView = null;
    target.typeView = null;
    target.typeLineView = null;
    target.thankTeacherContainer = null;
    target.thankTeacherBtn = null;
    target.shareBtn = null;
    target.feedBackBtn = null;
    target.managerLineView = null;
    target.topLineView = null;
    target.bottomLineView = null;

    // The listeners are removed so the row views no longer call into the unbound holder.
    itemContainerView.setOnClickListener(null);
    itemContainerView = null;
    thankTeacherBtnView.setOnClickListener(null);
    thankTeacherBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    feedBackBtnView.setOnClickListener(null);
    feedBackBtnView = null;
  }
}
